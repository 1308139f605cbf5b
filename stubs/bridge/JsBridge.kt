// Stand-in for the maps SDK's JS bridge and its result reader.
package bridge

class JsBridge(val json: Any, val logger: Any)

interface ResultParser
