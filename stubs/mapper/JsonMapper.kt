// Stand-in for the payments SDK's object-to-JSON mapper over kotlinx-serialization
package mapper

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject

object JsonMapper {
    inline fun <reified T> encode(value: T): JsonObject = Json.encodeToJsonElement(value).jsonObject
}
