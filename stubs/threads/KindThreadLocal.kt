// Stand-in for a merged ThreadLocal of the Kotlin stdlib; kind 1 holds a Random per thread
package threads

import java.util.Random

class KindThreadLocal(val kind: Int) : ThreadLocal<Any>() {
    override fun initialValue(): Any = Random()
}
