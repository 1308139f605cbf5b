// Stand-in for the maps SDK's reader of a script's result, by kind.
package map.webview.parser

import bridge.ResultParser

class ScriptResultParser(val kind: Int) : ResultParser
