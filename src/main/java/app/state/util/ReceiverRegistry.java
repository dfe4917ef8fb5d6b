/*
 * Keeps a static, process-wide map from activities to broadcast receivers; putting the same
 * activity again replaces its earlier receiver.
 */
package app.state.util;

import android.app.Activity;
import android.content.BroadcastReceiver;

import java.util.HashMap;

/**
 * Реестр приёмников широковещательных сообщений по активити.
 */
public final class ReceiverRegistry {
    public static final ReceiverRegistry INSTANCE = null;

    public static HashMap<Activity, BroadcastReceiver> receivers = new HashMap<>();
}
