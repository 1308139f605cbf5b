// Stand-in for the maps SDK's map view interface: the map's controller, its event listeners,
// location following and lifecycle.
package ru.common.geo.mapssdk.map

import map.listener.MapController

interface MapViewDelegate {
    val controller: MapController

    fun subscribe(listener: (Any?) -> Any?)

    fun unsubscribe(listener: (Any?) -> Any?)

    fun followLocation(follow: Boolean)

    fun onCreate(onReady: () -> Any?)

    fun onResume()

    fun onPause()

    fun onDestroy()
}
