/*
 * Delayed task posted by CurrentUrlObserver that asks the activity to refresh its view, passing
 * null.
 */
package app.browser.download;

public final class ResetUrlRunnable implements Runnable {
    public final CurrentUrlObserver owner;

    public ResetUrlRunnable(CurrentUrlObserver currentUrlObserver) {
        this.owner = currentUrlObserver;
    }

    @Override
    public final void run() {
        this.owner.activity.refreshView(null);
    }
}
