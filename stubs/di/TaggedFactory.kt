// Stand-in for a RuStore billing SDK factory that the graph passes on.
package di

class TaggedFactory(val kind: Int)
