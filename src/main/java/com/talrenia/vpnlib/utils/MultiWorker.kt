/*
 * Runs a set of suspend worker blocks in two ways and returns the first result found. Parallel
 * workers all start at once in a private coroutine scope. Sequence workers run in batches of a
 * given size, each with its own timeout, and the next batch starts only after the current one ends
 * with no sequence worker Finished. waitOne then polls every worker's state until one reports
 * Finished or the overall timeout runs out, and cancels the scope either way. Workers are added
 * through addParallelWorker and addSequenceWorker before waitOne is called.
 */
package com.talrenia.vpnlib.utils

import app.logging.LogFacade
import app.net.util.runWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

class MultiWorker<WorkerResultType> {
    val TAG = "MultiWorker @" + this@MultiWorker

    private val workerList = ArrayList<Worker<WorkerResultType>>()
    private val sequenceWorkerList = ArrayList<Worker<WorkerResultType>>()


    suspend fun waitOne(
        sequenceWorkerConcurrency: Int,
        sequenceWorkerTimeout: Long,
        timeout: kotlin.Long
    ):
            WorkerResultType? {
        // A separate scope from the caller's, so these workers stop only through workerScope.cancel
        // below.
        val workerScope = CoroutineScope(Dispatchers.Default)
        var result: WorkerResultType? = null
        var totalTimeout: Long = timeout
        // The overall wait covers at least three sequence timeouts plus two seconds. With
        // sequenceWorkerTimeout 5000 and timeout 10000, minTimeout is 15000, so totalTimeout
        // becomes 17000. A timeout of 20000 is kept as is.
        var minTimeout: Long = 3 * sequenceWorkerTimeout
        if (totalTimeout < (minTimeout))
            totalTimeout = minTimeout + 2000

        for (worker in workerList) {
            workerScope.launch {
                try {

                    LogFacade.debug(TAG + " ParallelWorker id=" + worker.id + " running ")
                    // Errors are logged and swallowed, so one failing worker does not cancel the
                    // others in the shared scope.
                    runWorker(worker)
                    LogFacade.debug(TAG + " ParallelWorker id=" + worker.id + " finished")

                } catch (e: kotlinx.coroutines.CancellationException) {
                    LogFacade.debug(TAG + " ParallelWorker id=" + worker.id + " cancel")
                } catch (e: Throwable) {
                    LogFacade.errorWithCause(e, TAG + " ParallelWorker id=" + worker.id + " exp ")
                }
            }
        }
        workerScope.launch {
            LogFacade.debug(TAG + " start sequence")
            // A copy, so taking workers off the front leaves sequenceWorkerList whole for the
            // Finished checks.
            var pendingSequence = ArrayList(sequenceWorkerList)
            var index = 0
            while (pendingSequence.isNotEmpty()) {
                var concurrency = 0
                var waiting: MutableList<Deferred<Unit>> = ArrayList()
                // Fills a batch of up to sequenceWorkerConcurrency workers. With 5 workers and a
                // concurrency of 2, the batches are 2, 2 and 1.
                while (concurrency < sequenceWorkerConcurrency && pendingSequence.isNotEmpty()) {
                    val worker = pendingSequence.removeAt(0)
                    concurrency++
                    LogFacade.debug(TAG + " sequence index=" + index + "" + " id=" + worker.id + " pending to run")

                    // index keeps counting across batches, and ix captures its current value so
                    // each async logs its own position.
                    val ix = index
                    waiting.add(
                        workerScope.async {
                            try {
                                LogFacade.debug(TAG + " sequence index=" + ix + "" + " id=" + worker.id + " running")

                                // A timeout throws TimeoutCancellationException, which is a
                                // CancellationException, so it is logged as cancel below rather
                                // than as an error.
                                withTimeout(sequenceWorkerTimeout) {
                                    runWorker(worker)
                                }

                                LogFacade.debug(TAG + " sequence index=" + ix + "" + " id=" + worker.id + " finished")
                            } catch (e: kotlinx.coroutines.CancellationException) {
                                LogFacade.debug(TAG + " ParallelWorker id=" + worker.id + " cancel")
                            } catch (e: Throwable) {
                                LogFacade.errorWithCause(
                                    e,
                                    TAG + " sequence index=" + ix + "" + " id=" + worker.id + " exp "
                                )
                            }
                        }
                    )
                    index++
                }
                // Every async catches its own errors, so awaiting them waits out the whole batch
                // before any Finished check.
                waiting.forEach {
                    it.await()
                }
                var isFinish = false
                // Scans the whole list, so if several sequence workers have Finished, the last one
                // in list order sets result.
                sequenceWorkerList.forEach {
                    if (it.state == WorkerState.Finished) {
                        result = it.result
                        isFinish = true

                    }
                }
                if (isFinish)
                    break;
            }
        }

        val startTime = System.currentTimeMillis();

        // Polls every 100 ms until totalTimeout runs out. Parallel workers are checked first, so a
        // finished parallel worker's result wins over a sequence worker's.
        try {
        withTimeoutOrNull(totalTimeout) {

            // This loop and withTimeoutOrNull both end at totalTimeout. Whichever stops first ends
            // the wait with result unchanged.
            while ((startTime + totalTimeout) > System.currentTimeMillis()) {
                var isFinish = false
                workerList.forEach {
                    if (it.state == WorkerState.Finished) {
                        result = it.result
                        isFinish = true
                    }
                }
                if (isFinish)
                    break;

                sequenceWorkerList.forEach {
                    if (it.state == WorkerState.Finished) {
                        result = it.result
                        isFinish = true
                    }
                }
                if (isFinish)
                    break;
                delay(100)
            }
        }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // The caller was cancelled: its workers stop with it.
            workerScope.cancel()
            throw e
        }

        try {
            // Stops every worker still running. If nothing finished within totalTimeout, result stays
            // null.
            workerScope.cancel()
        } catch (ignore: Throwable) {
        }
        return result
    }


    /**
     * Holds one block together with its state and result, which start as None and null. The
     * waitOne loops only read state and result.
     */
    class Worker<WorkerResultType>(
        val id: String,
        val workerBlock: (suspend CoroutineScope.() -> WorkerResultType),
    ) {
        var result: WorkerResultType? = null;
        var state: WorkerState = WorkerState.None;

    }

    enum class WorkerState {
        None, Running, Finished, Failed
    }

    /**
     * Parallel workers all start together when waitOne runs. waitOne never clears this list, so a
     * later call starts them again.
     */
    fun addParallelWorker(
        id: String,
        workerBlock: (suspend CoroutineScope.() -> WorkerResultType)
    ) {
        LogFacade.debug(TAG + " addParallelWorker id=" + id)

        workerList.add(Worker(id, workerBlock))
    }

    /**
     * Sequence workers run in the order they are added, batch by batch.
     */
    fun addSequenceWorker(
        id: String,
        workerBlock: (suspend CoroutineScope.() -> WorkerResultType)
    ) {
        LogFacade.debug(TAG + " addSequenceWorker id=" + id + ", seqsize=" + sequenceWorkerList.size)

        sequenceWorkerList.add(Worker(id, workerBlock))

    }


}
