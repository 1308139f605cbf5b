// Stand-in for the RuStore billing SDK's answer to "can this device buy?".
package availability

sealed class FeatureAvailabilityResult

object Available : FeatureAvailabilityResult()

class Unavailable(val exception: Throwable) : FeatureAvailabilityResult()
