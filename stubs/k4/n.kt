// Stand-in for kotlinx-coroutines' actor (obfuscated): its channel
package k4

import kotlinx.coroutines.channels.Channel

class n(@JvmField val d: Channel<Any?>)
