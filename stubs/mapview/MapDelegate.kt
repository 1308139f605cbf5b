// Stand-in for the maps SDK's map as the location controller sees it.
package mapview

interface MapDelegate {
    val isZoomRotateEnabled: Boolean
}
