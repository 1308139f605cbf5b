/*
 * Checks the JavaScript each MapScriptCommand constructor produces: adding a marker, flying the
 * camera and setting up the current-location marker.
 */
package map.webview;

import android.graphics.Bitmap;

import map.model.CameraOptions;
import map.model.GeoPoint;
import map.model.MarkerAlignment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MapScriptCommandTest {
    @Test
    public void buildsTheScriptOfEachCommand() {
        MapMarker marker = new MapMarker("m1", 32, 16, new MarkerAlignment("bottom", 0, -8), Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888));
        // The point's values come out in reverse order, [37.6, 55.7]; the third argument, 48, is
        // quoted, followed by alignment, the 32 by 16 size and the offsets.
        assertEquals("controller.addMarker('m1', [37.6, 55.7], '48','bottom', 32, 16, 0, -8);",
                new MapScriptCommand(new GeoPoint(55.7, 37.6), marker, 48).getScript());
        // With no duration the script uses 2000; the first CameraOptions value becomes zoom 12.0
        // and the third the top padding.
        assertEquals("controller.flyTo({center: [37.6, 55.7], zoom: 12.0, animate: true, duration: 2000, curve: 1.42, bearing: null,padding: {top: 10, left: null, right: null, bottom: null}});",
                new MapScriptCommand(new GeoPoint(55.7, 37.6), true, null, new CameraOptions(12f, null, 10, null, null, null)).getScript());
        // A null zoom keeps the map's current one, and the second CameraOptions value becomes the
        // bearing.
        assertEquals("controller.flyTo({center: [37.6, 55.7], zoom: controller.map.getZoom(), animate: false, duration: 500, curve: 1.42, bearing: 90.0,padding: {top: null, left: null, right: null, bottom: null}});",
                new MapScriptCommand(new GeoPoint(55.7, 37.6), false, 500, new CameraOptions(null, 90f, null, null, null, null)).getScript());
        assertEquals("controller.setupCurrentLocationMarker('me');", new MapScriptCommand("me").getScript());
    }
}
