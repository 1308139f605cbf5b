/*
 * Routes map camera events, my-location button presses and sensor vectors to per-mode handlers,
 * using the mode held in locationSettings as shared state. onLocationStateChanged and
 * onLocationButtonClicked may rewrite that mode and then re-subscribe sensors with a
 * MapEventDispatcher that calls back into onSensorsEvent. onSensorsEvent and
 * onLocationStateChanged read the mode to choose a handler object. map and myLocationOverlay start
 * as null and are passed to handlers and subscriptions as they are, so they should be assigned
 * before events arrive.
 */
package map

import compass.CompassState
import enums.BitUtils
import geo.Vector3
import location.CameraMoveEvent
import location.CameraRotateEvent
import location.CameraZoomEvent
import location.LocationEvent
import locationmodes.LocationModeHandlers
import mappings.LocationHandlerFactory
import mapview.MapDelegate
import mylocation.MyLocationButtonEvent
import mylocation.MyLocationButtonEventBus
import sensing.SensorHandlerFactory
import sensormodes.FollowModeSensorHandler
import sensormodes.SensorModeHandlers
import sensors.MagnetometerEventBus

class LocationController(
    val myLocationBtnEventBus: MyLocationButtonEventBus,
    val locationSettings: CompassState,
    val storage: LocationHandlerFactory,
    val magnetometerEventBus: MagnetometerEventBus,
    val settingsStore: SensorHandlerFactory
) {

    /**
     * Starts null; onLocationButtonClicked does nothing while it is null, but
     * onLocationStateChanged passes it to the sensor subscription even when null.
     */
    var map: MapDelegate? = null

    /**
     * Passed to every sensor and location handler and to each sensor subscription, and may be null
     * at that point.
     */
    var myLocationOverlay: CompassContract? = null

    fun onSensorsEvent(event: Vector3) {
        // A zero vector is dropped here, so no sensor mode handler is ever called with an empty
        // reading.
        if (event == Vector3.ZERO) return
        // BitUtils.ordinal(mode) must give 0, 1 or 2, selecting the follow, compass or free sensor
        // handler; any other result throws, so mode must hold a value it maps into that range.
        when (BitUtils.ordinal(locationSettings.mode)) {
            0 -> FollowModeSensorHandler.instance
            1 -> SensorModeHandlers.compass
            2 -> SensorModeHandlers.free
            else -> throw NoWhenBranchMatchedException()
        }.handle(event, myLocationOverlay)
    }

    fun onLocationStateChanged(locationEvent: LocationEvent) {
        // Only camera rotate, zoom and move events can reset the mode; any other LocationEvent
        // goes straight to the handler dispatch below.
        if (locationEvent is CameraRotateEvent || locationEvent is CameraZoomEvent || locationEvent is CameraMoveEvent) {
            // Checking mode != 3 means only the first resetting camera event switches the mode and
            // re-subscribes; later gestures while already in mode 3 skip the subscription.
            if (locationEvent.resetsMode() && locationSettings.mode != 3) {
                locationSettings.mode = 3
                // The dispatcher uses dispatchId 4, which MapEventDispatcher routes to
                // onSensorsEvent on this controller.
                locationSettings.sensorsHelper().subscribe(
                    myLocationOverlay,
                    map,
                    magnetometerEventBus,
                    MapEventDispatcher(
                        1,
                        this,
                        LocationController::class.java,
                        "onSensorsEvent",
                        "onSensorsEvent(Lru/common/geo/data/Vector3;)V",
                        0,
                        4
                    )
                )
            }
        }
        // Reads the mode after any reset above, so a resetting camera event is handled by the
        // handler for mode 3's ordinal, not the previous mode's.
        when (BitUtils.ordinal(locationSettings.mode)) {
            0 -> LocationModeHandlers.follow
            1 -> LocationModeHandlers.compass
            2 -> LocationModeHandlers.free
            else -> throw NoWhenBranchMatchedException()
        }.handle(locationEvent, myLocationOverlay)
    }

    fun onLocationButtonClicked(locationEvent: MyLocationButtonEvent) {
        // A local copy lets the null check hold for the whole block even though the property is a
        // mutable var.
        val map = map
        if (map != null) {
            // Both conditions are needed: presses while zoom and rotate are disabled, and any
            // button event other than ButtonClicked, are ignored.
            if (map.isZoomRotateEnabled && locationEvent == MyLocationButtonEvent.ButtonClicked) {
                // A click sets the mode by the current ordinal: ordinal 0 gives mode 2, and
                // ordinal 1 or 2 gives mode 1.
                locationSettings.mode = when (BitUtils.ordinal(locationSettings.mode)) {
                    0 -> 2
                    1, 2 -> 1
                    else -> throw NoWhenBranchMatchedException()
                }
                // Re-subscribes after every accepted click, here with dispatchId 3, which also
                // routes to onSensorsEvent.
                locationSettings.sensorsHelper().subscribe(
                    myLocationOverlay,
                    map,
                    magnetometerEventBus,
                    MapEventDispatcher(
                        1,
                        this,
                        LocationController::class.java,
                        "onSensorsEvent",
                        "onSensorsEvent(Lru/common/geo/data/Vector3;)V",
                        0,
                        3
                    )
                )
            }
        }
    }
}
