// Stand-in for the maps SDK's factory of value converters, by kind.
package converters

class ConverterFactory(val kind: Int)
