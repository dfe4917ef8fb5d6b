/*
 * Blocks a WorkManager background thread for a random pause and then reports Failure on every
 * path, so any work chained after it does not run.
 */
package com.sec.light.browser.core.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class CheckErrorWorker extends Worker {
    public CheckErrorWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        try {
            // The upper bound of nextLong is exclusive, so the pause lasts 4000 to 5999 ms and
            // holds the worker thread for that whole time.
            Thread.sleep(kotlin.random.Random.Default.nextLong(4000L, 6000L));
        } catch (InterruptedException e) {
            // an interrupted wait still ends in failure
            Thread.currentThread().interrupt();
        }
        return new ListenableWorker.Result.Failure();
    }
}
