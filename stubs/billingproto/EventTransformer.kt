// Stand-in for Play Billing's transformer of log messages into transport payloads.
package billingproto

enum class EventTransformer { INSTANCE }
