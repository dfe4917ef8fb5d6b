/*
 * Adapts a Kotlin no-argument function to an RxJava Action: run() invokes it and drops the result,
 * but fails with an exception if that result is null.
 */
package app.main.handlers;

import io.reactivex.functions.Action;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeRunnable implements Action {

    public final Function0 action;

    public InvokeRunnable(Function0 action) {
        this.action = action;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        Object invoke = this.action.invoke();
        Intrinsics.checkNotNullExpressionValue(invoke, "invoke(...)");
    }
}
