/*
 * Adds every marker to the ready map, using the title at its numeric id in the intent's "titles"
 * array. Missing extras, no array or an id past the array's end give a null title.
 */
package geocode

import app.map2.MapControllerHolder
import com.e1c.mobile.rustore.MapImpl

/**
 * Runs once the map of the screen is ready: places the screen's markers, each with the title the
 * engine gave for its point (marker "0" takes the first title).
 */
class MapControllerCallback(private val activity: MapImpl) : (MapControllerHolder) -> Unit {
    override fun invoke(holder: MapControllerHolder) {
        val titles = activity.intent.extras?.getStringArray("titles")
        for (marker in activity.markers) {
            holder.mapController.addMarker(marker, titles?.getOrNull(marker.id.toInt()))
        }
    }
}
