// Stand-in for the RuStore review SDK's mapper factory (kind selects the mapper)
package app.graphics

class MapperFactory(val kind: Int)
