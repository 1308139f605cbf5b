// Stand-in for datatransport's Encoding: the name of a payload format.
package encoding

data class PayloadEncoding(val name: String)
