// Stand-in for the payments SDK's subscriptions result
package subscriptionresult

class SubscriptionResult(val statusCode: Int, val subscriptions: List<String>)
