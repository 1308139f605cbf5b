/*
 * Shows a full-screen map of points passed from native code and offers static forward and reverse
 * geocoding. show packs the native handle and the interleaved coordinates into an Intent. onCreate
 * unpacks them into camera points and markers, centres the start camera on their bounding box,
 * builds the map configuration and hands a controller callback to the map view. finish reports
 * back to native code through the stored handle. All four static entry points and onCreate share
 * one service token, read once from manifest meta-data into a static field.
 */
package com.e1c.mobile.rustore;

import kotlin.Unit;

import app.geocode.GeocoderClient;
import geocode.MapControllerCallback;

import map.model.GeoPoint;
import map.model.MapStyle;

import app.map.MapSettings;
import app.map.LogoConfig;
import app.map.MapStartOptions;
import app.map.MapViewConfig;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.tag.CoordBounds;
import util.tag.Level;
import util.tag.MapCamera;
import mapdata.MapMarker;
import mapdata.MarkerImage;

import mapping.SwitchMappings;

import enums.BitUtils;

import metadata.MetaDataReader;

import ru.rustore.geo.views.MapView;

import app.map2.RulerOffset;
import app.map2.MapControllerHolder;

import errors.IllegalStateError;

public class MapImpl extends AppCompatActivity
{
	/**
	 * Entry point for native code. coords holds latitude and longitude pairs one after another.
	 * With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused rather
	 * than a new one being created.
	 */
	@Keep
	public static void show(Activity activity, long nativeObj, String[] titles, double[] coords)
	{
		Intent intent = new Intent(activity, MapImpl.class);
    	Bundle bundle = new Bundle();
    	bundle.putLong("native", nativeObj);
    	bundle.putStringArray("titles", titles);
    	bundle.putDoubleArray("coords", coords);
    	intent.putExtras(bundle);
    	
    	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	activity.startActivity(intent);
	}
	
	private native void NativeOnFinish(long nativeId);

	/**
	 * onCreate fills both lists together, so entry i of one matches entry i of the other, and
	 * marker i has the id Integer.toString(i).
	 */
	public final ArrayList<MapCamera> points = new ArrayList<>();
	public final ArrayList<MapMarker> markers = new ArrayList<>();
	/**
	 * Holds the native handle from the extras; it stays 0 when the extras are missing and is
	 * passed back to native code in finish.
	 */
	public long nativePtr;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Recieve from bundle
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			double[] coords = extras.getDoubleArray("coords");
			nativePtr = extras.getLong("native");
			if (coords != null && coords.length > 0) {
				// Integer division drops an unpaired trailing value: 5 numbers give 2 points, from
				// indices 0-1 and 2-3.
				int pointCount = coords.length / 2;
				for (int i = 0; i < pointCount; i++) {
					var point = new MapCamera(coords[i * 2], coords[i * 2 + 1], 0f, 0f, 0f, 0.0, 17.0);
					points.add(point);
					markers.add(new MapMarker(Integer.toString(i), point, new MarkerImage()));
				}
			}
		}
		// Create map
		setContentView(R.layout.activity_map);
		// Initialize fields to create camera by default
		MapCamera camera = new MapCamera(0.0, 0.0, 0f, 0f, 0f, 0.0, null);
		// With no points, the map starts at 0,0 with zoom 0.
		float zoom = 0f;
		// Rule out empty arrays
		if (!points.isEmpty()) {
			// topLeft tracks the smallest latitude and longitude and bottomRight the largest; both
			// start at the first point, so a single point gives a zero-size box.
			var topLeft = new CoordBounds(points.get(0).latitude, points.get(0).longitude);
			var bottomRight = topLeft;
			for (var point : points) {
				if (point == null) {
					continue;
				}
				// Top-left corner
				if (point.latitude < topLeft.latitude) {
					topLeft = new CoordBounds(point.latitude, topLeft.longitude);
				}
				if (point.longitude < topLeft.longitude) {
					topLeft = new CoordBounds(topLeft.latitude, point.longitude);
				}
				// Bottom-right point
				if (point.latitude > bottomRight.latitude) {
					bottomRight = new CoordBounds(point.latitude, bottomRight.longitude);
				}
				if (point.longitude > bottomRight.longitude) {
					bottomRight = new CoordBounds(bottomRight.latitude, point.longitude);
				}
			}
			// Takes the midpoint of the box: points (55, 37) and (57, 39) give a centre of (56,
			// 38), shown at a fixed zoom of 10 whatever the box size.
			var center = new CoordBounds(
				(bottomRight.latitude + topLeft.latitude) / 2.0,
				(bottomRight.longitude + topLeft.longitude) / 2.0
			);
			zoom = 10f;
			camera = new MapCamera(center.latitude, center.longitude, 0f, 0f, 0f, 0.0, 10.0);
		}

		// The token is read lazily and cached in the static field; if the meta-data entry is
		// absent, the field stays null and later calls try again.
		if (GeocoderClient.serviceToken == null) {
			GeocoderClient.serviceToken = MetaDataReader.readString(this, "ru.rustore.sdk.geo.SERVICE_TOKEN");
		}
		String apiKey = GeocoderClient.serviceToken;
		Level level = Level.MEDIUM;
		new app.map2.MapViewConfig(apiKey, camera, zoom, level, RulerOffset.FreeArrow);
		Object companion = MapViewConfig.Companion;
		GeoPoint mapCenter = new GeoPoint(camera.latitude, camera.longitude);
		MapStyle mapStyle;
		// level is fixed to MEDIUM above, so this chain picks MapStyle.LIGHT.
		if (level.equals(Level.UNKNOWN)) {
			mapStyle = MapStyle.SIMPLE;
		} else if (level.equals(Level.CRITICAL)) {
			mapStyle = MapStyle.MAPSME;
		} else if (level.equals(Level.MEDIUM)) {
			mapStyle = MapStyle.LIGHT;
		} else if (level.equals(Level.HIGH)) {
			mapStyle = MapStyle.MAIN;
		} else {
			if (!level.equals(Level.LOW)) {
				throw new IllegalStateError(4, false);
			}
			mapStyle = MapStyle.DARK;
		}
		int compassMode;
		switch (SwitchMappings.compassModes[BitUtils.ordinal(1)]) {
			case 1:
				compassMode = 1;
				break;
			case 2:
				compassMode = 2;
				break;
			case 3:
				compassMode = 3;
				break;
			default:
				throw new IllegalStateError(4, false);
		}
		MapStartOptions startOptions = new MapStartOptions(mapCenter, zoom, mapStyle, compassMode, new LogoConfig());
		MapSettings.config = new MapViewConfig(apiKey, startOptions);
		// Hand the controller over now if the map is ready, otherwise keep the callback for later
		MapView m_map = findViewById(R.id.mapView);
		MapControllerCallback callback = new MapControllerCallback(MapImpl.this);
		Unit delivered = null;
		MapControllerHolder controller = m_map.e;
		if (controller != null) {
			callback.invoke(controller);
			delivered = Unit.INSTANCE;
		}
		if (delivered == null) {
			m_map.d = callback;
		}
	}
	
	/**
	 * NativeOnFinish runs before super.finish, so native code is told before the activity
	 * finishes.
	 */
	@Override
	public final void finish()
    {
		NativeOnFinish(nativePtr);
		super.finish();
    }

	/**
	 * Forward geocoding returns the first match for the text, or null when there is no token, no
	 * result or an IOException; other exceptions are not caught here.
	 */
	@Keep
	public static Address getLocationByAddress(Activity activity, String address) {
		try {
			if (GeocoderClient.serviceToken == null) {
				GeocoderClient.serviceToken = MetaDataReader.readString(activity, "ru.rustore.sdk.geo.SERVICE_TOKEN");
			}
			if (GeocoderClient.serviceToken != null) {
				var helper = new GeocoderClient(activity);
				var forward = helper.fetchSearchResponse(address);
				List<Address> addresses = helper.parseAddresses(forward);
				if (addresses != null && addresses.size() > 0) {
					return addresses.get(0);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Keep
	public static Address getAddressByLocation(Activity activity, double lat, double lng) {
		try {
			if (GeocoderClient.serviceToken == null) {
				GeocoderClient.serviceToken = MetaDataReader.readString(activity, "ru.rustore.sdk.geo.SERVICE_TOKEN");
			}
			if (GeocoderClient.serviceToken != null) {
				var helper = new GeocoderClient(activity);
				// Locale.US keeps a dot as the decimal separator and at most six fraction digits,
				// so 55.7558261, 37.6173 becomes the query "55.755826,37.6173".
				NumberFormat latLngFormat = NumberFormat.getNumberInstance(Locale.US);
				latLngFormat.setMaximumFractionDigits(6);
				var reverse = helper.fetchSearchResponse(latLngFormat.format(lat) + "," + latLngFormat.format(lng));
				List<Address> addresses = helper.parseAddresses(reverse);
				if (addresses != null && addresses.size() > 0) {
					return addresses.get(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Keep
	public static boolean hasApiKey(Activity activity) {
		if (GeocoderClient.serviceToken == null) {
			GeocoderClient.serviceToken = MetaDataReader.readString(activity, "ru.rustore.sdk.geo.SERVICE_TOKEN");
		}
		return GeocoderClient.serviceToken != null;
	}
}
