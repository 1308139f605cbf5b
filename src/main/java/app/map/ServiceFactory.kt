/*
 * Creates one service for MapServices, chosen by a fixed index. Each call to invoke constructs a
 * new object. Indices 0 to 6 select fixed types, and any other index, negative included, yields
 * the web view message receiver. Most services share the owner's handler.
 */
package app.map

import executor.ServiceExecutor
import events.CompassSource
import events.EventBus
import events.EventMode
import compass.CompassState
import Q9.K_2
import Q9.N_2
import Q9.e_2
import converters.ConverterFactory
import resources.ResourceLoader
import settings.SettingsFactory
import sensors.MagnetometerSensor
import sensors.SpacingStore
import storage.StorageFactory
import map.LocationController
import map.model.CompactSpacing
import map.model.MapRegistry
import map.webview.WebViewMessageReceiver
import ru.common.geo.mapssdk.map.webview.JsonEvent
import ru.common.geo.mapssdk.map.webview.MapJsonEventConverter

/**
 * Создаёт сервисы для [MapServices] по номеру [index].
 */
class ServiceFactory(private val owner: MapServices, private val index: Int) : () -> Any {

    /**
     * The result is typed Any, so a caller casts it to the type its index selects; for example,
     * index 5 gives an EventBus.
     */
    override fun invoke(): Any = when (index) {
        0 -> ServiceExecutor(owner._executorService, owner.handler)
        // Uses the owner's event bus and map settings, but builds new compass state and storage
        // here rather than taking them from the owner.
        1 -> LocationController(
            owner.eventBus,
            CompassState(ConverterFactory(11), StorageFactory(11), SettingsFactory(12)),
            StorageFactory(10),
            owner.mapSettings,
            SettingsFactory()
        )
        2 -> {
            owner.handler
            ResourceLoader()
        }
        3 -> MagnetometerSensor(owner.handler, MapRegistry.DEFAULT)
        4 -> CompassSource(settings = owner.compassSettings, eventBus = owner.eventBus)
        5 -> EventBus(owner.handler, EventMode.None)
        6 -> SpacingStore(owner.handler, CompactSpacing.INSTANCE)
        else -> {
            // Builds a JsonEvent decoder from MapServices.jsonComponent() and passes it with the
            // converter and handler.
            val converter = MapJsonEventConverter()
            val builder = MapServices.jsonComponent().d()
            builder.i(e_2(N_2()))
            val decoder = K_2(builder).a(JsonEvent::class.java)
            WebViewMessageReceiver(converter = converter, jsonParser = decoder, handler = owner.handler)
        }
    }
}
