// Stand-in for the payments SDK's internal configuration: the host app's JSON settings
package config

import org.json.JSONObject

class InternalConfig(private val json: String?) {
    fun getJsonObject(): JSONObject? = json?.let(::JSONObject)
}
