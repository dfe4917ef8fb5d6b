package app.net.util

import com.talrenia.vpnlib.utils.MultiWorker
import kotlinx.coroutines.CoroutineScope

// Runs the worker's block in this scope, storing its result and tracking its state.
internal suspend fun <T> CoroutineScope.runWorker(worker: MultiWorker.Worker<T>) {
    worker.state = MultiWorker.WorkerState.Running
    worker.result = worker.workerBlock(this)
    // If the block throws, this is skipped and state stays Running.
    worker.state = MultiWorker.WorkerState.Finished
}
