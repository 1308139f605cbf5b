// Stand-in for the maps SDK's map presenter: it holds the map view and the buses it was given.
package map

import ru.common.geo.mapssdk.map.MapViewDelegate

class MapPresenter(val mapWebViews: MapViewDelegate, vararg val parts: Any)
