/*
 * Tests MultiWorker.waitOne against workers that finish, throw, or hang. It checks that the first
 * finished result wins, that waiting gives up with null, and that cancelling the waiting caller
 * also cancels its workers.
 */
package com.talrenia.vpnlib.utils

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultiWorkerTest {
    @Test
    fun firstFinishedWorkerGivesTheResult() = runBlocking {
        val worker = MultiWorker<String>()
        worker.addParallelWorker("slow") { delay(3000); "slow" }
        worker.addParallelWorker("fast") { delay(50); "fast" }
        worker.addSequenceWorker("failing") { throw IllegalStateException("down") }
        // The fast worker returns after 50 ms, well before the slow one; the failing sequence
        // worker's exception never reaches the caller.
        assertEquals("fast", worker.waitOne(1, 1000, 5000))
    }

    @Test
    fun nothingFinishedWithinTheTimeoutGivesNull() = runBlocking {
        val worker = MultiWorker<String>()
        worker.addParallelWorker("hanging") { delay(60_000); "late" }
        val started = System.currentTimeMillis()
        assertNull(worker.waitOne(1, 100, 500))
        // The loose ten-second bound shows only that waitOne did not wait out the 60-second
        // worker.
        assert(System.currentTimeMillis() - started < 10_000)
    }

    @Test
    fun cancellingTheCallerStopsItsWorkers() = runBlocking {
        val worker = MultiWorker<String>()
        val stopped = CompletableDeferred<Unit>()
        worker.addParallelWorker("hanging") { try { delay(60_000); "late" } finally { stopped.complete(Unit) } }
        val caller = launch { worker.waitOne(1, 100, 60_000) }
        delay(300)
        caller.cancel()
        // The finally block runs only when the hanging worker is cancelled; withTimeoutOrNull
        // gives null, failing the test, if that takes over five seconds.
        assertNotNull(withTimeoutOrNull(5000) { stopped.await() })
    }
}
