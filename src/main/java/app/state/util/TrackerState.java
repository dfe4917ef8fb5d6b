/*
 * Shared static instance slot plus an activity id starting at -1.
 */
package app.state.util;

public final class TrackerState {
    public static TrackerState instance;
    public int activityId = -1;
}
