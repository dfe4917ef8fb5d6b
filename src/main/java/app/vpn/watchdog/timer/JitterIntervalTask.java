/*
 * Timer task that writes a new randomized value into the shared speedLimiter's currentInterval
 * each time it runs.
 */
package app.vpn.watchdog.timer;

import java.util.TimerTask;

import kotlin.random.Random;

public final class JitterIntervalTask extends TimerTask {
    public final SpeedLimiter speedLimiter;

    public JitterIntervalTask(SpeedLimiter speedLimiter) {
        this.speedLimiter = speedLimiter;
    }

    /**
     * With baseInterval 1000 the result is 1500 plus a value in [-200, 200), so 1300 to 1699. A
     * base below 5 makes both bounds 0, and nextInt then throws.
     */
    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // Next interval: 1.5x the base, plus or minus up to a fifth of the base.
        this.speedLimiter.currentInterval = ((long) (((float) this.speedLimiter.baseInterval) * 1.5f)) + Random.Default.nextInt((int) ((-this.speedLimiter.baseInterval) / 5), (int) (this.speedLimiter.baseInterval / 5));
    }
}
