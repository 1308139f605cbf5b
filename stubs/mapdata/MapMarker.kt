// Stand-in for the maps SDK's marker: its id, position and image (the default pin).
package mapdata

import util.tag.MapCamera

data class MapMarker(val id: String, val position: MapCamera, val image: MarkerImage)

class MarkerImage {
    override fun toString() = "MarkerImage(pin)"
}
