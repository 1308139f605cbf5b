// Stand-in for the RuStore billing SDK's graph module.
package graph

class GraphModule(kind: Int)
