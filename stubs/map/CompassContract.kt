// Stand-in for the maps SDK's my-location overlay: it shows the location mode and turns with the
// device's heading, the map too where asked.
package map

interface CompassContract {
    fun showMode(mode: Int)

    fun turn(heading: Float, rotateMap: Boolean)
}
