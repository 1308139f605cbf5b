// Stand-in for the Yandex metrics SDK's reporter: its tracker keeps the reported durations.
package metrics

class Reporter {
    @JvmField val tracker = Tracker()

    class Tracker {
        val durations: MutableList<Pair<Int, Long>> = java.util.Collections.synchronizedList(ArrayList())

        fun reportDuration(eventId: Int, millis: Long) {
            durations.add(eventId to millis)
        }

        fun reportDurationWithLabel(eventId: Int, millis: Long, source: Any?, extra: Any?, label: String) = reportDuration(eventId, millis)
    }
}
