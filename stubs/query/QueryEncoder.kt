// Stand-in for the store SDK's URL query encoder
package query

import java.net.URLEncoder

object QueryEncoder {
    fun encode(parameters: List<Pair<String, String>>): String =
        parameters.joinToString("&") { (k, v) -> URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8") }
}
