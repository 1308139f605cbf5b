// Stand-in for the SDK's default response checks: any response is accepted (code 0), and a refused
// one becomes an IllegalStateException
package async

object DefaultCodeProvider : (Any?) -> Int? {
    override fun invoke(response: Any?): Int? = if (response == null) null else 0
}

object DefaultErrorProvider : (Any?) -> Throwable {
    override fun invoke(response: Any?): Throwable = IllegalStateException("Unexpected response: $response")
}
