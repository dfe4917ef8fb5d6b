/*
 * Holds state only: a one-thread scheduler and two interval fields, which other code must read,
 * set and schedule with.
 */
package app.vpn.watchdog.timer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SpeedLimiter {
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    public long baseInterval = 10 * 60 * 1000; // default base of the byte budget (bytes)
    public long currentInterval;
}
