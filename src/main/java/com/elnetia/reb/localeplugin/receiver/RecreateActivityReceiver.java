/*
 * Recreates the activity it was built with whenever it receives a broadcast; the intent's action
 * and extras are not examined.
 */
package com.elnetia.reb.localeplugin.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Recreates the given activity when a broadcast arrives.
 */
public final class RecreateActivityReceiver extends BroadcastReceiver {
    public final Context context;

    public RecreateActivityReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The stored context decides this, not the one passed in, and a context that is not an
        // activity makes each broadcast do nothing.
        if (this.context instanceof Activity) {
            ((Activity) this.context).recreate();
        }
    }
}
