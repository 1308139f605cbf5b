// Stand-in for the payments SDK's activation network client
package activation

import json.JsonSerializer

class ActivationNetworkClient(val json: JsonSerializer)
