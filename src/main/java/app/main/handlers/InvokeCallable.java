/*
 * Adapts a Kotlin no-argument function to a Callable: call() runs it and returns its result
 * unchanged, null included.
 */
package app.main.handlers;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

public final class InvokeCallable implements Callable {

    public final Function0 action;

    public InvokeCallable(Function0 action) {
        this.action = action;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return this.action.invoke();
    }
}
