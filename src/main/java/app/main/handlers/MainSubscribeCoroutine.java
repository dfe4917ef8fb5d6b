package app.main.handlers;

import app.core.StartTestCoroutine;
import app.logging.LogFacade;

import com.sec.light.browser.MainActivity;

import n.a.e0.a;

import p.q.d;

import r.a.d0;
import r.a.d1;
import r.a.f0;
import r.a.q0;

@p.q.j.a.e(c = "com.sec.light.browser.MainActivity$subscribeUi$6$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class MainSubscribeCoroutine extends p.q.j.a.h_2 implements p.t.b.p_2 {
    // Set by invoke and create before the body runs, since invokeSuspend reads it.
    public f0 p$;
    public final MainActivityEventObserver observer;

    public MainSubscribeCoroutine(MainActivityEventObserver observer, d completion) {
        super(2, completion);
        this.observer = observer;
    }

    @Override // p.t.b.p_2
    public final Object invoke(Object scope, Object continuation) {
        d completion = (d) continuation;
        p.t.c.k_2.e(completion, "completion");
        MainSubscribeCoroutine mainSubscribeCoroutine = new MainSubscribeCoroutine(this.observer, completion);
        mainSubscribeCoroutine.p$ = (f0) scope;
        p.n_2 unit = p.n_2.a;
        mainSubscribeCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final d<p.n_2> create(Object obj, d<?> completion) {
        p.t.c.k_2.e(completion, "completion");
        // Copies the observer and binds the scope, exactly as invoke does.
        MainSubscribeCoroutine mainSubscribeCoroutine = new MainSubscribeCoroutine(this.observer, completion);
        mainSubscribeCoroutine.p$ = (f0) obj;
        return (d<p.n_2>) (d) mainSubscribeCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a.z0(obj);
        f0 scope = this.p$;
        scope.getClass().getSimpleName();
        scope.toString();
        // The activity comes from the observer that created this coroutine, and it is handed to
        // StartTestCoroutine.
        MainActivity mainActivity = this.observer.activity;
        p.t.c.k_2.e(mainActivity, "activity");
        LogFacade.debug("startTest start...  ");
        d1 globalScope = d1.q;
        d0 dispatcher = q0.a;
        a.Y(globalScope, r.a.q2.m_2.c, null, new StartTestCoroutine(mainActivity, null), 2, null);
        return p.n_2.a;
    }
}
