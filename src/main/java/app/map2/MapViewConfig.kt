/*
 * Immutable map view settings with defaults: an empty API key, a fixed camera center, zoom 15,
 * Level.HIGH style and FreeArrow compass mode. Override single values with named arguments or
 * copy().
 */
package app.map2

import util.tag.Level
import util.tag.MapCamera
import style.MapStyleSpec as MapStyle

data class MapViewConfig(
    val apiKey: String = "",
    val center: MapCamera = MapCamera(
        latitude = 55.755864,
        longitude = 37.617698,
    ),
    val zoomLevel: Float = 15.0f,
    val style: MapStyle = Level.HIGH,
    val compassLocationMode: RulerOffset = RulerOffset.FreeArrow,
)
