package lambdas

// Stand-in for the RuStore metrics SDK's log message lambdas, chosen by kind.
class LogMessage(val kind: Int, val target: Any?) : () -> String {
    override fun invoke() = "metrics($kind): $target"
}
