package app.vpn.watchdog.timer;

import java.util.TimerTask;

import kotlin.random.Random;

public final class JitterIntervalTask extends TimerTask {
    public final WatchDogSchedule schedule;

    public JitterIntervalTask(WatchDogSchedule schedule) {
        this.schedule = schedule;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // Next interval: 1.5x the base, plus or minus up to a fifth of the base.
        this.schedule.currentInterval = ((long) (((float) this.schedule.baseInterval) * 1.5f)) + Random.Default.nextInt((int) ((-this.schedule.baseInterval) / 5), (int) (this.schedule.baseInterval / 5));
    }
}
