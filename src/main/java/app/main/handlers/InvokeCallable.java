package app.main.handlers;

import java.util.concurrent.Callable;

import p.t.b.a;

public final class InvokeCallable implements Callable {

    public final a action;

    public InvokeCallable(a action) {
        this.action = action;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Returns the action's result unchanged, unlike InvokeRunnable, which drops it.
        return this.action.invoke();
    }
}
