// Stand-in for the payments SDK's token network client
package token

import json.JsonSerializer

class TokenNetworkClient(val json: JsonSerializer)
