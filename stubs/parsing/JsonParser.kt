// Stand-in for the maps SDK's readers: JSON of one type, and text.
package parsing

import java.io.IOException

interface JsonParser {
    @Throws(IOException::class)
    fun fromJson(json: String): Any?
}

/** Reads a value from text; the dispatcher's fallback hands it the text. */
open class StringParser {
    open fun read(value: String): Any? = value

    companion object {
        fun parse(value: String, parser: StringParser) = parser.read(value)
    }
}
