package app.main.handlers;

import androidx.lifecycle.Observer;

import com.talrenia.vpnlib.base.Event;
import com.sec.light.browser.MainActivity;

import n.a.e0.a;

import r.a.d0;
import r.a.d1;
import r.a.q0;

public final class MainActivityEventObserver<T> implements Observer {

    public final MainActivity activity;

    public MainActivityEventObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        // The Event payload is never read. Every emission, null included, schedules a new
        // MainSubscribeCoroutine.
        Event event = (Event) obj;
        d1 globalScope = d1.q;
        d0 dispatcher = q0.a;
        a.Y(globalScope, r.a.q2.m_2.c, null, new MainSubscribeCoroutine(this, null), 2, null);
    }
}
