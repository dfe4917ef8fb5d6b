/*
 * Background work that tests connectivity by fetching a page in full and succeeding only when that
 * finishes within four seconds.
 */
package com.sec.light.browser.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.net.URL
import kotlinx.coroutines.withTimeoutOrNull

class CheckConnectGoogleWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Kept as failure if the four-second limit expires before the assignment runs.
        var success = Result.failure()
        withTimeoutOrNull(4000)
        {
            success = try {
                URL(ProbeUrls.get(applicationContext, "google", "https://www.google.com/"))
                    // the socket's own timeouts: the coroutine's can't stop a blocking read
                    .openConnection().apply { connectTimeout = 4000; readTimeout = 4000 }
                    .getInputStream().use { it.readBytes() }.toString(Charsets.UTF_8)

                // The page text is thrown away; success means the read completed without throwing.
                Result.success()
            } catch (e: Throwable) {
                Result.failure()
            }
        }
        return success
    }
}
