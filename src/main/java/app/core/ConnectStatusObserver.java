/*
 * Logs the WorkManager state of the two connection-check workers started by StartTestCoroutine.
 * The two shared instances differ only by index, which picks the log label, and a null WorkInfo is
 * logged as null.
 */
package app.core;

import androidx.lifecycle.Observer;

import app.logging.LogFacade;

import androidx.work.WorkInfo;

public final class ConnectStatusObserver implements Observer {
    public static final ConnectStatusObserver facebookObserver = new ConnectStatusObserver(0);
    public static final ConnectStatusObserver googleObserver = new ConnectStatusObserver(1);
    public final int index;

    public ConnectStatusObserver(int index) {
        this.index = index;
    }

    @Override
    public final void onChanged(Object value) {
        int index = this.index;
        // Index 0 is the Facebook check and 1 the Google check; any other index throws
        // NullPointerException.
        if (index != 0) {
            if (index == 1) {
                WorkInfo workInfo = (WorkInfo) value;
                LogFacade.log("startTest checkConnectGoogleWorker = " + (workInfo != null ? workInfo.getState() : null));
                return;
            }
            throw null;
        }
        WorkInfo workInfo = (WorkInfo) value;
        LogFacade.log("startTest checkConnectFacebookWorker = " + (workInfo != null ? workInfo.getState() : null));
    }
}
