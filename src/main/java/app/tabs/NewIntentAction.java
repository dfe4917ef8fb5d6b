/*
 * Wraps an intent in a Kotlin Function0 so that it can wait in a list and be passed to the
 * presenter's onNewIntent when invoked.
 */
package app.tabs;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Opens an incoming intent's link; queued in TabsManager.postInitActions until tabs are ready. */
public final class NewIntentAction implements Function0<Unit> {
    public final BrowserPresenter presenter;
    public final Intent intent;

    public NewIntentAction(BrowserPresenter presenter, Intent intent) {
        this.presenter = presenter;
        this.intent = intent;
    }

    @Override
    public Unit invoke() {
        presenter.onNewIntent(intent);
        // Function0<Unit> must return a value, and Unit.INSTANCE is Kotlin's single Unit object.
        return Unit.INSTANCE;
    }
}
