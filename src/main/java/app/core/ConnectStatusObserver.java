package app.core;

import androidx.lifecycle.Observer;

import app.logging.LogFacade;

import j.i0.q_2;

/**
 * Shared observer that logs a work state. Index 0 labels it Facebook and index 1 labels it Google.
 */
public final class ConnectStatusObserver<T> implements Observer {
    public static final ConnectStatusObserver facebookObserver = new ConnectStatusObserver<>(0);
    public static final ConnectStatusObserver googleObserver = new ConnectStatusObserver<>(1);
    public final int index;

    public ConnectStatusObserver(int index) {
        this.index = index;
    }

    @Override
    public final void onChanged(Object value) {
        int index = this.index;
        if (index != 0) {
            if (index == 1) {
                q_2 workInfo = (q_2) value;
                LogFacade.log("startTest checkConnectGoogleWorker = " + (workInfo != null ? workInfo.b_4 : null));
                return;
            }
            // Any other index throws a NullPointerException on the first change.
            throw null;
        }
        q_2 workInfo = (q_2) value;
        LogFacade.log("startTest checkConnectFacebookWorker = " + (workInfo != null ? workInfo.b_4 : null));
    }
}
