// Stand-in for the RuStore billing SDK's response mapper.
package mapping

import di.TaggedFactory

class ResponseMapper(val factory: TaggedFactory)
