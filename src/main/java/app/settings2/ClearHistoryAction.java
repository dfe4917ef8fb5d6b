/*
 * Rx Action that shows the clear-history message as a toast on the settings fragment's activity
 * once it is run.
 */
package app.settings2;

import androidx.fragment.app.FragmentActivity;

import com.sec.light.browser.R;

import app.common.util.ToastUtils;

import io.reactivex.functions.Action;

public final class ClearHistoryAction implements Action {
    public final com.sec.light.browser.ui.main.settings.SettingsFragment owner;

    public ClearHistoryAction(com.sec.light.browser.ui.main.settings.SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        FragmentActivity activity = owner.getActivity();
        // getActivity returns null after the fragment is detached, so a late completion skips the
        // toast instead of failing.
        if (activity != null) {
            ToastUtils.show(activity, R.string.message_clear_history);
        }
    }
}
