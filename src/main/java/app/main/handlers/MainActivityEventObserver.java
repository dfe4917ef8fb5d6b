/*
 * Observes one-shot events for the main activity. For each event whose content is not yet handled,
 * it launches a MainSubscribeCoroutine on the main dispatcher, which in turn starts the test
 * coroutine. The launch uses GlobalScope, so the work is tied to no lifecycle and can outlive the
 * activity.
 */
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
    public void onChanged(Object value) {
        // Each event schedules one new MainSubscribeCoroutine; one already handled (redelivered
        // to an observer attached again) schedules none.
        Event event = (Event) value;
        if (event == null || event.getContentIfNotHandled() == null) {
            return;
        }
        GlobalScope globalScope = GlobalScope.INSTANCE;
        BuildersKt.launch(globalScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new MainSubscribeCoroutine(this, null));
    }
}
