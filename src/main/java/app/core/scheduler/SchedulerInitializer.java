/*
 * Creating this provider touches each standard RxJava scheduler and the Android main-thread
 * scheduler once, so all of them are initialized before any caller asks for one.
 */
package app.core.scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Initializes the Rx Schedulers.
 */
public final class SchedulerInitializer implements SchedulerProvider {

    public SchedulerInitializer() {
        // trigger first, lazy loading
        Intrinsics.checkNotNullExpressionValue(Schedulers.computation(), "Schedulers.computation()");
        // checkNotNullExpressionValue throws if a getter returns null, so construction fails at
        // once instead of producing a provider missing that scheduler.
        Intrinsics.checkNotNullExpressionValue(Schedulers.io(), "Schedulers.io()");
        Intrinsics.checkNotNullExpressionValue(Schedulers.newThread(), "Schedulers.newThread()");
        Intrinsics.checkNotNullExpressionValue(Schedulers.single(), "Schedulers.single()");
        Intrinsics.checkNotNullExpressionValue(AndroidSchedulers.mainThread(), "AndroidSchedulers.mainThread()");
    }
}
