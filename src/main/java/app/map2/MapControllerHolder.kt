/*
 * Holds one MapController and exposes it through a read-only property.
 */
package app.map2

import map.listener.MapController

class MapControllerHolder(val mapController: MapController)
