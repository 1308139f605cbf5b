/*
 * Builds JavaScript source that calls the map page's controller object and wraps it in a JsCommand
 * with a ScriptResultParser and no callback. The secondary constructors build three scripts:
 * adding a marker, flying the camera to a point, and setting up the current-location marker. Only
 * the marker script uses parser kind 1; the other two use kind 0.
 */
package map.webview

import bridge.ResultParser
import map.model.CameraOptions
import map.model.Coordinates
import map.model.LatLon
import map.webview.parser.ScriptResultParser

/**
 * A JavaScript command for the map page.
 */
class MapScriptCommand(
    script: String,
    resultParser: ResultParser,
    callback: ((Any?) -> Any?)?,
) : JsCommand(script, resultParser, callback) {

    constructor(
        coordinates: Coordinates,
        mapMarker: MapMarker,
        iconSizePx: Int,
    ) : this(
        buildMapMarkerCommand(coordinates, mapMarker, iconSizePx),
        ScriptResultParser(1),
        null,
    )

    constructor(
        latLon: LatLon,
        transition: Boolean,
        durationMs: Int?,
        cameraOptions: CameraOptions,
    ) : this(
        buildFlyToScript(latLon, transition, durationMs, cameraOptions),
        ScriptResultParser(0),
        null,
    )

    constructor(markerId: String) : this(
        buildString {
            // For markerId "me" the script is controller.setupCurrentLocationMarker('me');.
            append("controller.setupCurrentLocationMarker('")
            append(markerId)
            append("');")
        },
        ScriptResultParser(0),
        null,
    )

    companion object {

        /**
         * Builds the marker creation script:
         * "controller.addMarker('{id}', [{lon}, {lat}], '{iconSizePx}','{alignment}', {w}, {h}, {x}, {y});"
         */
        private fun buildMapMarkerCommand(
            coordinates: Coordinates,
            mapMarker: MapMarker,
            iconSizePx: Int,
        ): String {
            val alignment = mapMarker.alignment
            // Coordinates go longitude first, so latitude 55.7 and longitude 37.6 become [37.6,
            // 55.7]; iconSizePx and the alignment type are quoted strings, while the size and
            // offsets are bare numbers.
            return "controller.addMarker('${mapMarker.id}', [${coordinates.longitude}, ${coordinates.latitude}], '$iconSizePx','${alignment.type}', ${mapMarker.width}, ${mapMarker.height}, ${alignment.offsetX}, ${alignment.offsetY});"
        }

        /**
         * Builds the flyTo script; unset camera options fall back to the current zoom,
         * a 2000 ms duration and null values.
         */
        private fun buildFlyToScript(
            latLon: LatLon,
            transition: Boolean,
            durationMs: Int?,
            cameraOptions: CameraOptions,
        ): String {
            // Unset options are inserted as JavaScript source text: a null zoom becomes the
            // expression controller.map.getZoom(), which the page evaluates to keep the current
            // zoom.
            val zoom = cameraOptions.zoom ?: "controller.map.getZoom()"
            // durationMs 500 gives duration: 500, and null gives duration: 2000.
            val duration = durationMs ?: "2000"
            val bearing = cameraOptions.bearing ?: "null"
            val padTop = cameraOptions.paddingTop ?: "null"
            val padLeft = cameraOptions.paddingLeft ?: "null"
            val padRight = cameraOptions.paddingRight ?: "null"
            val padBottom = cameraOptions.paddingBottom ?: "null"

            // The curve is fixed at 1.42, and animate takes the transition flag as the literal
            // true or false.
            return "controller.flyTo({center: [${latLon.longitude}, ${latLon.latitude}], zoom: $zoom, animate: $transition, duration: $duration, curve: 1.42, bearing: $bearing,padding: {top: $padTop, left: $padLeft, right: $padRight, bottom: $padBottom}});"
        }
    }
}
