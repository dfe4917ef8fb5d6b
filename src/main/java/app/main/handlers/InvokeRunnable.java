package app.main.handlers;

import n.a.a0.a;

public final class InvokeRunnable implements a {

    public final p.t.b.a action;

    public InvokeRunnable(p.t.b.a action) {
        this.action = action;
    }

    @Override // n.a.a0.a
    public final void run() {
        // The action's result is dropped; only its side effects matter here.
        Object invoke = this.action.invoke();
        p.t.c.k_2.d(invoke, "invoke(...)");
    }
}
