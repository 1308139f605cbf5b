// Stand-in for the compiled string concatenation of the payments SDK's log lines: the builder,
// then the value, then the closing character
package text

object LogFormat {
    @JvmStatic
    fun wrap(builder: StringBuilder, value: String, end: Char) = builder.append(value).append(end).toString()
}
