/*
 * Applies the app locale to each activity as it is created and, when the configured update mode is
 * LocalePlugin.UPDATE_BY_RECREATE, pairs each activity with a RecreateActivityReceiver. On
 * creation the activity is wrapped through LocaleManager, and a receiver filtered on
 * RECREATE_ACTIVITY is registered and recorded in the shared ReceiverRegistry.receivers map, keyed
 * by activity. On destruction that entry is looked up, its receiver unregistered and the entry
 * removed. Both callbacks need LocaleManager.instance and ActivityHelper.instance to be set before
 * any activity starts, or they throw.
 */
package app.locale.activity;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import app.state.locale.plugin.util.ActivityHelper;
import app.state.util.LocaleManager;
import app.state.util.ReceiverRegistry;

import com.elnetia.reb.localeplugin.receiver.RecreateActivityReceiver;

import common.locale.plugin.LocalePlugin;

import java.util.HashMap;

public final class LocaleActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Action the receivers are filtered on, so a broadcast carrying it reaches the
     * RecreateActivityReceiver of each activity that is currently registered.
     */
    public static final String RECREATE_ACTIVITY = "android.action.RECREATE_ACTIVITY";

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity,
                                  Bundle savedInstanceState) {
        LocaleManager localeManager = LocaleManager.instance;
        if (localeManager == null) {
            throw new IllegalStateException("LocaleHelper should be initialized first, please check you are already LocalePlugin.init(...) in application");
        }

        // Wrapping happens before the mode checks, so the locale is applied to the activity in
        // every update mode.
        localeManager.wrapContext(activity);
        ActivityHelper activityHelper = ActivityHelper.instance;
        if (activityHelper == null) {
            throw new IllegalStateException("ActivityHelper should be initialized first, please check you are already LocalePlugin.init(...) in application");
        }

        int updateInterfaceWay = activityHelper.updateInterfaceWay;
        // -1 marks a mode that has not been set. Any other value that is not UPDATE_BY_RECREATE
        // simply falls through the switch with nothing registered.
        if (updateInterfaceWay == -1) {
            throw new IllegalArgumentException("ActivityHelper.updateInterfaceWay should be initialized first");
        }

        switch (updateInterfaceWay) {
            case LocalePlugin.UPDATE_BY_RECREATE:
                RecreateActivityReceiver recreateReceiver = new RecreateActivityReceiver(activity);
                IntentFilter recreateReceiverFilter = new IntentFilter();
                recreateReceiverFilter.addAction(RECREATE_ACTIVITY);
                // Register only once per activity
                HashMap<Activity, BroadcastReceiver> receivers = ReceiverRegistry.receivers;
                // The map is keyed by activity instance, so a repeated onActivityCreated for the
                // same instance keeps the first receiver. If the map itself is null, the receiver
                // is still registered but no entry is recorded.
                if ((receivers != null ? receivers.get(activity) : null) == null) {
                    activity.registerReceiver(recreateReceiver, recreateReceiverFilter);
                    HashMap<Activity, BroadcastReceiver> registered = ReceiverRegistry.receivers;
                    if (registered != null) {
                        registered.put(activity, recreateReceiver);
                    }
                }

                activity.getLocalClassName();
            default:
                break;

        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
                                            Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityHelper activityHelper = ActivityHelper.instance;
        if (activityHelper == null) {
            throw new IllegalStateException("ActivityHelper should be initialized first, please check you are already LocalePlugin.init(...) in application");
        }

        int updateInterfaceWay = activityHelper.updateInterfaceWay;
        if (updateInterfaceWay == -1) {
            throw new IllegalArgumentException("ActivityHelper.updateInterfaceWay should be initialized first");
        }

        switch (updateInterfaceWay) {
            case LocalePlugin.UPDATE_BY_RECREATE:
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered with this activity. That exception is caught and logged so
                // destruction continues. The mode check above throws the same type but sits
                // outside the try, so its exception still propagates.
                try {
                    HashMap<Activity, BroadcastReceiver> receivers = ReceiverRegistry.receivers;
                    if (receivers != null) {
                        BroadcastReceiver receiver = receivers.get(activity);
                        if (receiver != null) {
                            activity.unregisterReceiver(receiver);
                            HashMap<Activity, BroadcastReceiver> registered = ReceiverRegistry.receivers;
                            if (registered != null) {
                                // Removing the entry drops the map's reference to the destroyed
                                // activity, so a later instance starts with no receiver recorded.
                                registered.remove(activity);
                            }
                        }
                    }
                    activity.getLocalClassName();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            default:
                break;
        }
    }
}
