package app.vpn.watchdog.timer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class WatchDogSchedule {
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    public long baseInterval = 10 * 60 * 1000; // default 10 minutes
    public long currentInterval;
}
