/*
 * Holds one settable reference to the Google map; nothing here creates or checks it.
 */
package com.e1c.mobile.google;

import com.google.android.gms.maps.GoogleMap;

/** The Google map of a map screen; its camera listener (app.bridge.DispatchHolder) limits the zoom. */
public class MapImpl {
    public GoogleMap map;
}
