// Stand-in for the maps SDK's command to the map page: the script, how to read its result, and the
// callback for it.
package map.webview

import bridge.ResultParser

open class JsCommand(val script: String, val resultParser: ResultParser, val callback: ((Any?) -> Any?)?)
