// Stand-in for kotlinx-coroutines' default handler of an element that was never delivered: it drops it
package c0

object q_2 {
    val b: (Any?, Throwable?) -> Unit = { _, _ -> }
}
