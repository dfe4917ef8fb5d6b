/*
 * Periodic TimerTask that restarts the VPN service when its manager is in mode 2 and the service
 * is no longer running, reusing the manager's saved startConfig. In any other mode a run does
 * nothing.
 */
package app.vpn.disconnect;

import app.logging.LogFacade;

import com.talrenia.vpnlib.service.AlpsVpnService;
import com.talrenia.vpnlib.service.VpnServiceManager;

import java.util.TimerTask;

public final class WatchDogTask extends TimerTask {
    public final VpnServiceManager manager;
    public final VpnServiceManager callerManager;

    public WatchDogTask(VpnServiceManager manager, VpnServiceManager callerManager) {
        this.manager = manager;
        this.callerManager = callerManager;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // Every Throwable is caught and logged so nothing escapes run, which on a java.util.Timer
        // would cancel the timer and stop later checks.
        try {
            // Mode 2 is StartMode: restart the service if it is no longer running.
            if (this.manager.mode == 2) {
                if (!this.manager.isServiceRunning(AlpsVpnService.class)) {
                    LogFacade.debug("VpnServiceManager alpsVpnService not running in StartMode, restarting auto");
                    VpnServiceManager vpnServiceManager = this.manager;
                    // The caller's manager goes to startVpn as the first argument; returning here
                    // skips the "running" log.
                    vpnServiceManager.startVpn(this.callerManager, vpnServiceManager.startConfig);
                    return;
                }
                LogFacade.debug("VpnServiceManager watchDog: alpsVpnService running in StartMode");
            }
        } catch (Throwable thrown) {
            LogFacade.errorWithCause(thrown, "VpnServiceManager watchDog");
        }
    }
}
