package app.map

import map.model.GeoPoint
import map.model.MapStyle
import map.model.MapStyleBase

/**
 * Опции для открытия карты
 * @param center центральная точка области
 * @param zoomLevel начальное отдаление камеры
 * @param style стиль отображения
 * @param compassLocationMode форма и положение курсора местоположения
 * @param logoConfig настройки логотипа
 */
data class MapStartOptions(
    val center: GeoPoint = GeoPoint(longitude = 37.6165, latitude = 55.7505), // Красная площадь
    val zoomLevel: Float = 15F,
    val style: MapStyleBase = MapStyle.MAIN,
    @CompassLocationMode
    val compassLocationMode: Int = CompassLocationMode.FREE_ARROW,
    val logoConfig: LogoConfig = LogoConfig()
) {

    override fun toString(): String {
        // compassLocationMode is a plain Int, so a known mode prints by name. Any other value
        // prints the text "null", not a null reference.
        val compassModeStr = when (compassLocationMode) {
            CompassLocationMode.FREE_ARROW -> "FreeArrow"
            CompassLocationMode.STABLE_ARROW -> "StableArrow"
            CompassLocationMode.PAIRED -> "Paired"
            else -> "null"
        }
        // Other fields print through their own toString, so nested types decide their format.
        return "MapStartOptions(" +
                "center=$center, " +
                "zoomLevel=$zoomLevel, " +
                "style=$style, " +
                "compassLocationMode=$compassModeStr, " +
                "logoConfig=$logoConfig)"
    }
}
