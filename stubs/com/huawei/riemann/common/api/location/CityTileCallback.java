// Stand-in for the HMS location kit's source of city map tiles.
package com.huawei.riemann.common.api.location;

public interface CityTileCallback {
    byte[] get(long tileId);
}
