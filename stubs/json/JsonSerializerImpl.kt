// Stand-in for the payments SDK's JSON serializer over kotlinx-serialization settings
package json

import kotlinx.serialization.json.Json

class JsonSerializerImpl(val settings: Json) : JsonSerializer
