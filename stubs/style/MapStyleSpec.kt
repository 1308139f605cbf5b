// Stand-in for the maps SDK's map style.
package style

abstract class MapStyleSpec
