/*
 * Forwards screen on, screen off and unlock broadcasts to every screen status callback held by the
 * shared AppMonitor instance. Screen on and screen off both call onScreenStatusChanged, with true
 * and false, while unlock calls onUserPresent. The callback collection is read again on each
 * broadcast, so callbacks registered after this receiver reach later broadcasts.
 */
package com.king.app.monitor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.king.app.monitor.AppMonitor;

import java.util.Iterator;

/**
 * desc: 锁屏/解锁广播接收器
 */
public final class ScreenActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an intent with no action returns early, as does any action other than
        // the three cases below.
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            // Each case walks the callbacks in the collection's iteration order and calls them one
            // after another.
            case Intent.ACTION_SCREEN_ON:
                Iterator<AppMonitor.OnScreenStatusCallback> screenOnIterator = AppMonitor.INSTANCE.getMOnScreenStatusCallbacks$app_monitor_release().iterator();

                while (screenOnIterator.hasNext()) {
                    AppMonitor.OnScreenStatusCallback onScreenStatusCallback = screenOnIterator.next();
                    onScreenStatusCallback.onScreenStatusChanged(true);
                }
                break;
            case Intent.ACTION_SCREEN_OFF:
                Iterator<AppMonitor.OnScreenStatusCallback> screenOffIterator = AppMonitor.INSTANCE.getMOnScreenStatusCallbacks$app_monitor_release().iterator();

                while (screenOffIterator.hasNext()) {
                    AppMonitor.OnScreenStatusCallback onScreenStatusCallback = screenOffIterator.next();
                    onScreenStatusCallback.onScreenStatusChanged(false);
                }
                break;
            case Intent.ACTION_USER_PRESENT:
                Iterator<AppMonitor.OnScreenStatusCallback> userPresentIterator = AppMonitor.INSTANCE.getMOnScreenStatusCallbacks$app_monitor_release().iterator();

                while (userPresentIterator.hasNext()) {
                    AppMonitor.OnScreenStatusCallback onScreenStatusCallback = userPresentIterator.next();
                    onScreenStatusCallback.onUserPresent();
                }
                break;
        }
    }
}
