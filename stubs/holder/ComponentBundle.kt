// Stand-in for the RuStore billing SDK's holder of its components.
package holder

class ComponentBundle(vararg val components: Any?)
