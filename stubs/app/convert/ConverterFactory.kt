// Stand-in for the RuStore review SDK's converter factory (kind selects the converter)
package app.convert

class ConverterFactory(val kind: Int)
