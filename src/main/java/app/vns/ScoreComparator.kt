/*
 * Orders channels by ascending average latency, lowest first.
 */
package app.vns

class ScoreComparator : Comparator<VnsChannel> {
    override fun compare(first: VnsChannel, second: VnsChannel): Int {
        return compareValues(first.avgLatency,second.avgLatency)
    }
}
