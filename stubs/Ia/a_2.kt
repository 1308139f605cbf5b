// Stand-in for kotlinx-coroutines' completion handler of an actor (obfuscated)
package Ia

interface a_2 : (Throwable?) -> Unit
