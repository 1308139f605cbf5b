// Stand-in for an SDK's pair of dependencies.
package pairs

class DependencyPair(val first: Any?, val second: Any?)
