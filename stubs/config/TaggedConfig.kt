// Stand-in for a RuStore billing SDK configuration.
package config

class TaggedConfig(kind: Int)
