/*
 * Reports VPN reachability to WorkManager. doWork checks VpnlibCore once per run and maps
 * connected to Success and disconnected to Failure, with no output data attached.
 */
package com.sec.light.browser.core.worker;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talrenia.vpnlib.VpnlibCore;

import kotlin.coroutines.Continuation;

public final class CheckVpnServerWorker extends CoroutineWorker {
    @Override
    public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        ListenableWorker.Result result;
        if (!VpnlibCore.INSTANCE.isVpnConnected()) {
            result = new ListenableWorker.Result.Failure();
        } else {
            result = new ListenableWorker.Result.Success();
        }
        return result;
    }

    public CheckVpnServerWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }
}
