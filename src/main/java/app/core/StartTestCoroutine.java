package app.core;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.sec.light.browser.core.CheckVpnServerWorker;
import com.sec.light.browser.core.worker.CheckConnectFacebookWorker;
import com.sec.light.browser.core.worker.CheckConnectGoogleWorker;

import j.i0.s_2;

import java.util.Collections;
import java.util.List;

import p.t.b.p_2;

import r.a.f0;

/**
 * Coroutine body that builds one chain of one-time work: the VPN server check, then the Facebook
 * and Google connection checks. It then logs the state of the two connection checks.
 */
@p.q.j.a.e(c = "com.sec.light.browser.core.VPNTestConnection$startTest$1", f = "VPNTestConnection.kt", l = {}, m = "invokeSuspend")
public final class StartTestCoroutine extends p.q.j.a.h_2 implements p_2 {
    public f0 scope;
    public final Activity activity;

    public StartTestCoroutine(Activity activity, p.q.d completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scopeValue, Object completionValue) {
        p.q.d completion = (p.q.d) completionValue;
        p.t.c.k_2.e(completion, "completion");
        // Each invoke builds a fresh instance bound to the given scope and runs the body at once.
        // The result returned is always the unit value.
        StartTestCoroutine coroutine = new StartTestCoroutine(activity, completion);
        coroutine.scope = (f0) scopeValue;
        p.n_2 unit = p.n_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        n.a.e0.a.z0(result);
        j.i0.v.l_2 workManager = j.i0.v.l_2.b(activity);
        p.t.c.k_2.d(workManager, "WorkManager.getInstance(activity)");
        s_2 checkVpnRequest = new j.i0.m_2.a(CheckVpnServerWorker.class).a();
        p.t.c.k_2.d(checkVpnRequest, "OneTimeWorkRequestBuilde\u2026\n                .build()");
        j.i0.m_2 checkVpnWork = (j.i0.m_2) checkVpnRequest;
        s_2 checkFacebookRequest = new j.i0.m_2.a(CheckConnectFacebookWorker.class).a();
        p.t.c.k_2.d(checkFacebookRequest, "OneTimeWorkRequestBuilde\u2026FacebookWorker>().build()");
        j.i0.m_2 checkFacebookWork = (j.i0.m_2) checkFacebookRequest;
        s_2 checkGoogleRequest = new j.i0.m_2.a(CheckConnectGoogleWorker.class).a();
        p.t.c.k_2.d(checkGoogleRequest, "OneTimeWorkRequestBuilde\u2026ctGoogleWorker>().build()");
        j.i0.m_2 checkGoogleWork = (j.i0.m_2) checkGoogleRequest;
        // the VPN server check runs first, the connection checks follow it
        List checkVpnList = Collections.singletonList(checkVpnWork);
        // A singleton list always has one element, so this never throws. It only states that a
        // chain needs at least one first request.
        if (checkVpnList.isEmpty()) {
            throw new IllegalArgumentException("beginWith needs at least one OneTimeWorkRequest.");
        }
        j.i0.v.g_2 continuation = new j.i0.v.g_2(workManager, null, 2, checkVpnList, null);
        List connectWorks = p.o.e.m(new j.i0.m_2[]{checkFacebookWork, checkGoogleWork});
        if (!connectWorks.isEmpty()) {
            // The earlier continuation is passed as the parent list. Nothing orders the Facebook
            // and Google checks against each other.
            continuation = new j.i0.v.g_2(workManager, null, 2, connectWorks, Collections.singletonList(continuation));
        }
        // The observers below use the ids of the requests built above, so they can attach right
        // after this call.
        continuation.a();
        LiveData facebookWorkInfo = j.i0.v.l_2.b(activity).c(checkFacebookWork.a);
        p.t.c.k_2.d(facebookWorkInfo, "WorkManager.getInstance(\u2026ConnectFacebookWorker.id)");
        // observeForever has no lifecycle owner, so the shared observers stay attached. Each run
        // of this body adds registrations on new LiveData objects.
        facebookWorkInfo.observeForever(ConnectStatusObserver.facebookObserver);
        LiveData googleWorkInfo = j.i0.v.l_2.b(activity).c(checkGoogleWork.a);
        p.t.c.k_2.d(googleWorkInfo, "WorkManager.getInstance(\u2026ckConnectGoogleWorker.id)");
        googleWorkInfo.observeForever(ConnectStatusObserver.googleObserver);
        return p.n_2.a;
    }

    @Override
    public final p.q.d<p.n_2> create(Object scopeValue, p.q.d<?> completion) {
        p.t.c.k_2.e(completion, "completion");
        StartTestCoroutine coroutine = new StartTestCoroutine(activity, completion);
        coroutine.scope = (f0) scopeValue;
        return (p.q.d<p.n_2>) (p.q.d) coroutine;
    }
}
