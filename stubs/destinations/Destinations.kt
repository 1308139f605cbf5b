// Stand-in for datatransport's backend destinations.
package destinations

enum class Destinations { DEFAULT }
