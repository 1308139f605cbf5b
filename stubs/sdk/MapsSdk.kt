// Stand-in for the maps SDK's global settings: the theme of the map's controls and where the
// watermark sits.
package sdk

object MapsSdk {
    enum class Theme { Light, Dark, Auto }

    class Offset(val horizontal: Int = 0, val vertical: Int = 0)

    class WatermarkSettings(val position: WatermarkPosition = WatermarkPosition.BottomRight, val offset: Offset = Offset())

    class Config(val theme: Theme = Theme.Light, val watermarkParams: WatermarkSettings = WatermarkSettings())

    var config = Config()
}

enum class WatermarkPosition { BottomRight, BottomLeft, TopRight, TopLeft }

interface MapViewContract
