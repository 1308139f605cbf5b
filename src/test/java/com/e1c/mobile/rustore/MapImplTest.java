/*
 * Robolectric tests for the map activity, driven through its static entry points. The show helper
 * starts the activity with a caller id and the given titles and coordinates, and controller
 * reaches the MapController behind the first child of the map view, so assertions read camera,
 * markers, style and location mode directly. Button clicks, a fake magnetometer and JSON posted to
 * the page's JavaScript interface exercise location following. Geocoding tests use the local
 * GeocoderServer and the service token stored in the app's meta-data.
 */
package com.e1c.mobile.rustore;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.e1c.mobile.App;

import app.geocode.GeocoderClient;
import geocoder.GeocoderServer;
import map.listener.MapController;
import map.model.MapStyle;
import map.webview.WebViewMessageReceiver;
import mapdata.MapMarker;
import ru.common.geo.mapssdk.map.MapViewDelegate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testing.EngineLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapImplTest {
    @Rule
    public final EngineLog engine = new EngineLog();

    private App app;

    @Before
    public void start() {
        app = Robolectric.buildActivity(App.class).setup().get();
        // The token is a static field, so it is cleared before each test and a value from one test
        // cannot carry into the next.
        GeocoderClient.serviceToken = null;
    }

    /**
     * The caller id 7 must come back in the native finish call. The titles and coordinates are
     * passed as parallel arrays, with two coordinates per title.
     */
    private MapImpl show(String[] titles, double[] coords) {
        MapImpl.show(app, 7L, titles, coords);
        // The activity is built from the intent that App actually started, so it receives the same
        // extras a real launch would.
        return Robolectric.buildActivity(MapImpl.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static MapController controller(MapImpl map) {
        // The map view's first child is the delegate; the location test casts the same child to
        // WebView to reach its JavaScript bridge.
        return ((MapViewDelegate) ((ViewGroup) map.findViewById(R.id.mapView)).getChildAt(0)).getController();
    }

    @Test
    public void showsThePointsAndTellsTheEngineWhenClosed() {
        // The trailing 99.0 has no partner and no title, so only two markers appear. The camera
        // centres on the midpoint: (55+56)/2 = 55.5 and (37+38)/2 = 37.5.
        MapImpl map = show(new String[] {"Red Square", "Kremlin"}, new double[] {55.0, 37.0, 56.0, 38.0, 99.0});
        MapController controller = controller(map);
        assertEquals(55.5, controller.getCamera().latitude, 1e-9);
        assertEquals(37.5, controller.getCamera().longitude, 1e-9);
        assertEquals(10.0, controller.getCamera().getZoom(), 1e-9);
        assertEquals("light", ((MapStyle) controller.getStyle()).name);
        assertEquals(1, controller.getCompassMode());
        List<String> markers = new ArrayList<>();
        for (Map.Entry<MapMarker, String> marker : controller.getMarkers().entrySet())
            markers.add(marker.getKey().getId() + " " + marker.getKey().getPosition().latitude + " " + marker.getValue());
        // Marker ids are the title indexes, in the order of the arrays.
        assertEquals("[0 55.0 Red Square, 1 56.0 Kremlin]", markers.toString());

        map.finish();
        // Only the finish callback is expected among the MapImpl calls, carrying the id given to
        // show.
        assertEquals("[MapImpl.NativeOnFinish(7)]", engine.calls("MapImpl.").toString());
    }

    @Test
    public void zoomAndMyLocationButtonsActOnTheMap() {
        MapImpl map = show(new String[] {"A"}, new double[] {55.0, 37.0});
        MapController controller = controller(map);
        map.findViewById(R.id.btn_zoom_in).performClick();
        map.findViewById(R.id.btn_zoom_in).performClick();
        map.findViewById(R.id.btn_zoom_out).performClick();
        // Zoom starts at 10, so two steps in and one out give 11.
        assertEquals(11.0, controller.getCamera().getZoom(), 1e-9);

        // Following is turned off first, so the assertion proves that the button turned it back
        // on.
        controller.setFollowing(false);
        map.findViewById(R.id.btn_my_location).performClick();
        assertTrue(controller.getFollowing());
        ImageView arrow = map.findViewById(R.id.compass).findViewById(R.id.arrow);
        assertEquals(R.drawable.arrow_compass_my_location_light, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void locationModesFollowTheButtonGesturesAndMagnetometer() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is registered before the activity is created, so the map finds a magnetometer
        // when it starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        MapImpl map = show(new String[] {"A"}, new double[] {55.0, 37.0});
        MapController controller = controller(map);
        WebView page = (WebView) ((ViewGroup) map.findViewById(R.id.mapView)).getChildAt(0);
        WebViewMessageReceiver receiver = (WebViewMessageReceiver) shadowOf(page).getJavascriptInterface("mapBridge");
        View button = map.findViewById(R.id.btn_my_location);

        button.performClick();
        Sensor magnetometer = sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // A field lying only along x is expected to turn the camera to a bearing of 90 degrees.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[] {1f, 0f, 0f}).build());
        assertEquals(90f, controller.getCamera().getBearing(), 1e-3);
        receiver.postMessage("{\"type\":\"zoom\"}");
        // Bridge messages are handled on the main looper, so it is drained before the mode is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(2, controller.getLocationMode());

        // A user gesture, unlike a zoom, leaves follow mode: the mode drops to 3, following stops
        // and the compass arrow returns to its normal drawable.
        receiver.postMessage("{\"type\":\"move\",\"gesture\":true}");
        ShadowLooper.idleMainLooper();
        assertEquals(3, controller.getLocationMode());
        assertFalse(controller.getFollowing());
        ImageView arrow = map.findViewById(R.id.compass).findViewById(R.id.arrow);
        assertEquals(R.drawable.arrow_compass_normal_light, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        button.performClick();
        receiver.postMessage("{\"type\":\"rotate\"}");
        // An unknown message type raises nothing and changes nothing.
        receiver.postMessage("{\"type\":\"unknown\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(1, controller.getLocationMode());
        // Malformed JSON fails inside postMessage itself rather than later on the looper.
        assertThrows(IOException.class, () -> receiver.postMessage("{"));
    }

    @Test
    public void geocodesWithTheLocalService() throws Exception {
        GeocoderServer.start();
        assertTrue(MapImpl.hasApiKey(app));
        Address found = MapImpl.getLocationByAddress(app, "Казань, Кремлёвская 2");
        assertEquals("Кремлёвская улица", found.getThoroughfare());
        assertEquals(55.7987, found.getLatitude(), 1e-9);
        assertEquals(49.1065, found.getLongitude(), 1e-9);
        Address near = MapImpl.getAddressByLocation(app, 59.9356, 30.3252);
        assertEquals("Невский проспект", near.getThoroughfare());
        assertEquals("Санкт-Петербург", near.getLocality());
        // An address the service cannot match gives null rather than an exception.
        assertNull(MapImpl.getLocationByAddress(app, "Атлантида"));
    }

    @Test
    public void withoutTokenGeocodingFails() throws Exception {
        GeocoderServer.start();
        // Removing the token from the package meta-data makes the app look unconfigured.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("ru.rustore.sdk.geo.SERVICE_TOKEN");
        assertFalse(MapImpl.hasApiKey(app));
        // MapImpl returns null here while the client itself throws, so the error is absorbed
        // before it reaches the caller.
        assertNull(MapImpl.getLocationByAddress(app, "Москва"));
        IOException e = assertThrows(IOException.class, () -> new GeocoderClient(app).fetchSearchResponse("Москва"));
        assertEquals("Geocoder: No apikey for geocoding.", e.getMessage());
    }
}
