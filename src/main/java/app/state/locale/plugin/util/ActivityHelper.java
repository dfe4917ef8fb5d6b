/*
 * Shared holder for how activities react to a language change; the static instance stays null
 * until something assigns it.
 */
package app.state.locale.plugin.util;

/**
 * How open activities follow a language change: -1 not set yet, 1 each activity registers a
 * receiver for the "recreate activity" broadcast and is recreated by it.
 */
public final class ActivityHelper {
    public static ActivityHelper instance;

    /**
     * Starts at -1, meaning not yet chosen, for every new instance.
     */
    public int updateInterfaceWay = -1;
}
