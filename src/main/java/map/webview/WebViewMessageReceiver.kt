package map.webview

import android.os.Handler
import android.webkit.JavascriptInterface
import java.io.IOException
import map.bridge.JsBridgeReceiver
import map.events.EventConverter
import map.events.MapEventRegistry
import parsing.JsonParser
import ru.common.geo.mapssdk.map.webview.MapJsonEventConverter

/**
 * Receives JSON messages that the map page posts from JavaScript and converts them through a
 * [MapJsonEventConverter] before forwarding them to the parent.
 */
class WebViewMessageReceiver(
    converter: MapJsonEventConverter,
    private val jsonParser: JsonParser,
    handler: Handler,
) : JsBridgeReceiver(
    handler,
    MapEventRegistry(),
) {

    private val converter: EventConverter = converter

    /**
     * The WebView calls this on a background thread, not the UI thread.
     */
    @JavascriptInterface
    @Throws(IOException::class)
    fun postMessage(msg: String) {
        // Parse errors are not caught here; they leave postMessage and nothing is dispatched.
        val event = jsonParser.fromJson(msg)
        dispatch(converter.convert(event))
    }
}
