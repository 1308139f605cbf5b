// Stand-in for the maps SDK's JSON reader of one type.
package parsing

import java.io.IOException

interface JsonParser {
    @Throws(IOException::class)
    fun fromJson(json: String): Any?
}
