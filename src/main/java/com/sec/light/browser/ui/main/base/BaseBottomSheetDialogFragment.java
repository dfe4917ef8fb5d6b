/*
 * Bottom-sheet base that adds showAllowingStateLoss, which shows the sheet only while the
 * FragmentManager has not saved its state. This avoids the exception a commit after state save
 * would raise.
 */
package com.sec.light.browser.ui.main.base;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Returns true for a null, finishing or destroyed activity.
     */
    private final boolean isActivityDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    /**
     * Nothing is queued: a skipped call has no later effect and gives the caller no indication
     * that it was skipped.
     */
    public final void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        // show is skipped whenever fragmentManager.isStateSaved() returns true.
        if (!fragmentManager.isStateSaved()) {
            show(fragmentManager, tag);
        }
    }
}
