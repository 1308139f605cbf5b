// Stand-in for an SDK's HTTP response to a request
package networkimpl

import networkapi.NetworkRequest
import okhttp3.Response

class NetworkResponse(val request: NetworkRequest, val response: Response)
