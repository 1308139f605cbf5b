package map.webview

import android.webkit.JavascriptInterface
import map.logging.DefaultMapLogger
import map.logging.MapLogger

/**
 * JavaScript-accessible bridge for log messages from the map WebView. The messages are not
 * written anywhere.
 */
class JsLogBridge(
    private val logger: MapLogger,
) {

    @JavascriptInterface
    fun postMessage(msg: String) {
        // Throws ClassCastException unless the logger is a DefaultMapLogger; msg is ignored.
        logger as DefaultMapLogger
    }
}
