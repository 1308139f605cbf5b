// Stand-in for the payments SDK's response decoder: the body is read with the client's JSON settings
package decoding

import json.JsonSerializerImpl
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer

object ResponseDecoder {
    fun decode(type: Class<*>, module: SerializersModule, json: JsonSerializerImpl, body: String): Any? =
        json.settings.decodeFromString(module.serializer(type), body)
}
