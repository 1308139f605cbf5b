// Stand-in for the Kotlin stdlib's platform random base under a renamed name
package util.random

import java.util.Random

abstract class RandomProvider {
    abstract fun getRandom(): Random
}
