/*
 * A process-wide singleton; config starts at MapViewConfig.DEFAULT, and @JvmField exposes it as a
 * static Java field.
 */
package app.map

/**
 * The map settings the next map screen opens with; MapImpl sets them before its map is created.
 */
object MapSettings {
    @JvmField
    var config = MapViewConfig.DEFAULT
}
