package app.main.handlers;

import androidx.lifecycle.Observer;

import com.talrenia.vpnlib.base.Event;
import com.sec.light.browser.MainActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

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
        GlobalScope globalScope = GlobalScope.INSTANCE;
        BuildersKt.launch(globalScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new MainSubscribeCoroutine(this, null));
    }
}
