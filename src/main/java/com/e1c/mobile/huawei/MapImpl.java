/*
 * Holds one settable reference to the Huawei map; nothing here sets it.
 */
package com.e1c.mobile.huawei;

import com.huawei.hms.maps.HuaweiMap;

/** The Huawei map of a map screen; its camera listener (app.bridge.DispatchHolder) limits the zoom. */
public class MapImpl {
    public HuaweiMap map;
}
