// Stand-in for the payments SDK's activation result
package activationresult

class ActivationResult(val statusCode: Int, val activated: Boolean)
