// Stand-in for the maps SDK's lifecycle observer of a map.
package mapsdk

interface MapLifecycleObserver
