package app.map

/**
 * Модель настройки карты
 * @param apiKey ключ доступа
 * @param startOptions опции для открытия карты
 */
data class MapViewConfig(
    val apiKey: String,
    val startOptions: MapStartOptions
) {
    companion object {
        /**
         * DEFAULT pairs an empty apiKey with default start options; copy(apiKey = ...) supplies a
         * key.
         */
        val DEFAULT = MapViewConfig(apiKey = "", startOptions = MapStartOptions())
    }
}
