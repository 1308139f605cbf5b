package util.random

import threads.KindThreadLocal
import java.util.Random

/**
 * Basic implementation of [RandomProvider] based on ThreadLocal
 * */
class ThreadLocalRandomProvider : RandomProvider() {

    val implStorage = KindThreadLocal(1)

    override fun getRandom(): Random {
        // The stored value must be a Random, or this cast throws.
        return implStorage.get() as Random
    }
}
