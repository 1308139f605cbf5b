// Stand-in for the VK push client SDK's event sinks: metrics go to the registered collector, or nowhere
package app.events

import app.repository.TokenRepository
import metrics.MetricsRegistry

interface EventSink

class MetricsEventSink(val metrics: MetricsRegistry, val tokenRepository: TokenRepository) : EventSink

class NoopEventSink : EventSink
