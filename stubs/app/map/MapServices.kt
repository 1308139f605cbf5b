// Stand-in for the maps SDK's services of one map, built by ServiceFactory: the my-location button
// bus, the magnetometer, the location controller and the receiver of the map page's messages.
package app.map

import android.os.Handler
import events.EventBus
import java.util.concurrent.ExecutorService
import map.LocationController
import map.webview.WebViewMessageReceiver
import sensors.MagnetometerSensor
import sensors.SpacingStore

class MapServices(val handler: Handler) {
    val _executorService by lazy { ThreadPoolProvider.SINGLE_THREAD() as ExecutorService }
    val eventBus by lazy { ServiceFactory(this, 5)() as EventBus }
    val mapSettings by lazy { ServiceFactory(this, 3)() as MagnetometerSensor }
    val compassSettings by lazy { ServiceFactory(this, 6)() as SpacingStore }
    val locationController by lazy { ServiceFactory(this, 1)() as LocationController }
    val messageReceiver by lazy { ServiceFactory(this, 7)() as WebViewMessageReceiver }

    companion object {
        fun jsonComponent() = JsonComponent
    }

    object JsonComponent {
        fun d() = Q9.MoshiBuilder()
    }
}
