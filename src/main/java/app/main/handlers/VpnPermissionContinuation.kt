/*
 * Asks the user for VPN permission through the host activity and records the answer in its VPN
 * view model. resolve starts the permission intent under a new request code, stores a
 * CompletableDeferred for that code in the activity's pendingResults, and suspends until that
 * deferred is completed.
 */
package app.main.handlers

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.logging.LogFacade
import app.main.handlers.result.ActivityResult
import app.vpn.model.VpnPermissionState
import com.sec.light.browser.MainActivity
import com.sec.light.browser.R
import kotlinx.coroutines.CompletableDeferred

class VpnPermissionContinuation(
    private val observer: VpnPermissionRequestObserver<*>,
    private val vpnIntent: Intent
) {

    suspend fun resolve() {
        try {
            val activity = observer.activity
            val deferred = CompletableDeferred<ActivityResult?>()
            if (vpnIntent.resolveActivity(activity.packageManager) != null) {
                // Post-increment gives each request its own code: if nextRequestCode is 5, this
                // request uses 5 and the next uses 6, so deferreds in pendingResults do not
                // overwrite each other.
                val requestCode = activity.nextRequestCode++
                activity.pendingResults[requestCode] = deferred
                activity.startActivityForResult(vpnIntent, requestCode)
            } else {
                // With no handler for the intent, await returns null at once and no permission
                // state is changed.
                deferred.complete(null)
            }
            // Suspends until something completes the deferred stored under this request code; if
            // nothing does, resolve does not return.
            val result = deferred.await()

            // No result at all means nothing could handle the request
            if (result != null) {
                // Any result code other than RESULT_OK, including a cancelled dialog, is treated
                // as Deny.
                if (result.resultCode == Activity.RESULT_OK) {
                    val vpnViewModel = activity.vpnViewModel
                    vpnViewModel.updateVpnPermissionState(VpnPermissionState.Granted)
                    // Server load time is refreshed only when the VPN is not connected; otherwise
                    // a log line is written.
                    if (vpnViewModel.isVpnNotConnected()) {
                        MainActivity.updateServerLoadTime(activity)
                    } else {
                        LogFacade.log("homeActivityViewModel.isVpnNotConnected()")
                    }
                } else {
                    LogFacade.log("connectToVpnServer vpnPermissionRequired =  VpnPermissionState.Deny")
                    activity.vpnViewModel.updateVpnPermissionState(VpnPermissionState.Deny)
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.activity_main_have_no_vpn_permission),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } catch (cause: Throwable) {
            // Failures while asking for the permission are ignored
        }
    }
}
