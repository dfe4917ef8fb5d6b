package app.vns

class ScoreComparator : Comparator<VnsChannel> {
    override fun compare(o: VnsChannel, o1: VnsChannel): Int {
        // Lower avgLatency sorts first, so index 0 of a sorted list is the fastest channel.
        return compareValues(o.avgLatency,o1.avgLatency)
    }
}
