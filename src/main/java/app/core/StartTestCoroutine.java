/*
 * Runs a one-shot connectivity test as a coroutine body. It enqueues a WorkManager chain in which
 * the VPN server check runs first and the Facebook and Google connection checks run after it. It
 * then attaches ConnectStatusObserver's shared instances to the WorkInfo LiveData of the two
 * connection checks, so each state change is logged. The activity serves only as the context for
 * WorkManager.
 */
package app.core;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.sec.light.browser.core.CheckVpnServerWorker;
import com.sec.light.browser.core.worker.CheckConnectFacebookWorker;
import com.sec.light.browser.core.worker.CheckConnectGoogleWorker;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import java.util.Collections;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.sec.light.browser.core.VPNTestConnection$startTest$1", f = "VPNTestConnection.kt", l = {}, m = "invokeSuspend")
public final class StartTestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final Activity activity;

    public StartTestCoroutine(Activity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scopeValue, Object completionValue) {
        Continuation completion = (Continuation) completionValue;
        Intrinsics.checkNotNullParameter(completion, "completion");
        StartTestCoroutine coroutine = new StartTestCoroutine(activity, completion);
        coroutine.scope = (CoroutineScope) scopeValue;
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(result);
        WorkManager workManager = WorkManager.getInstance(activity);
        Intrinsics.checkNotNullExpressionValue(workManager, "WorkManager.getInstance(activity)");
        OneTimeWorkRequest checkVpnWork = new OneTimeWorkRequest.Builder(CheckVpnServerWorker.class).build();
        Intrinsics.checkNotNullExpressionValue(checkVpnWork, "OneTimeWorkRequestBuilde\u2026\n                .build()");
        OneTimeWorkRequest checkFacebookWork = new OneTimeWorkRequest.Builder(CheckConnectFacebookWorker.class).build();
        Intrinsics.checkNotNullExpressionValue(checkFacebookWork, "OneTimeWorkRequestBuilde\u2026FacebookWorker>().build()");
        OneTimeWorkRequest checkGoogleWork = new OneTimeWorkRequest.Builder(CheckConnectGoogleWorker.class).build();
        Intrinsics.checkNotNullExpressionValue(checkGoogleWork, "OneTimeWorkRequestBuilde\u2026ctGoogleWorker>().build()");
        // the VPN server check runs first, the connection checks follow it
        List checkVpnList = Collections.singletonList(checkVpnWork);
        if (checkVpnList.isEmpty()) {
            throw new IllegalArgumentException("beginWith needs at least one OneTimeWorkRequest.");
        }
        // In a WorkManager chain, the Facebook and Google checks wait for the VPN check to
        // succeed. If it fails or is cancelled, both dependents end in that state too without
        // running.
        WorkContinuation continuation = workManager.beginWith(checkVpnList);
        List connectWorks = CollectionsKt.listOf(new OneTimeWorkRequest[]{checkFacebookWork, checkGoogleWork});
        if (!connectWorks.isEmpty()) {
            continuation = continuation.then(connectWorks);
        }
        continuation.enqueue();
        // Request ids exist before enqueue, so the LiveData can be looked up right after it.
        // observeForever needs no lifecycle owner and stays registered until the observer is
        // removed.
        LiveData facebookWorkInfo = WorkManager.getInstance(activity).getWorkInfoByIdLiveData(checkFacebookWork.getId());
        Intrinsics.checkNotNullExpressionValue(facebookWorkInfo, "WorkManager.getInstance(\u2026ConnectFacebookWorker.id)");
        facebookWorkInfo.observeForever(ConnectStatusObserver.facebookObserver);
        LiveData googleWorkInfo = WorkManager.getInstance(activity).getWorkInfoByIdLiveData(checkGoogleWork.getId());
        Intrinsics.checkNotNullExpressionValue(googleWorkInfo, "WorkManager.getInstance(\u2026ckConnectGoogleWorker.id)");
        googleWorkInfo.observeForever(ConnectStatusObserver.googleObserver);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object scopeValue, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        StartTestCoroutine coroutine = new StartTestCoroutine(activity, completion);
        coroutine.scope = (CoroutineScope) scopeValue;
        return (Continuation<Unit>) (Continuation) coroutine;
    }
}
