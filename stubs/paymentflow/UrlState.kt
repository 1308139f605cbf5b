package paymentflow

// Stand-in for the payments SDK's state of a payment URL.
class UrlState(val url: String?) {
    override fun toString() = "UrlState(url=$url)"
}
