// Stand-in for the RuStore billing SDK's logger.
package logging

class TaggedLogger(kind: Int)
