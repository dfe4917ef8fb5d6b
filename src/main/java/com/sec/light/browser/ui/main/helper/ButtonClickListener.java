package com.sec.light.browser.ui.main.helper;

import android.view.View;

/**
 * Step buttons of the guide: action 0 moves forward, action 1 moves back.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ButtonClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Back on page 0 closes the activity; on any other page it moves one page back with animation.
     * Next closes the activity on the adapter's last page; otherwise it moves one page forward
     * with animation.
     */
    @Override
    public final void onClick(View view) {
        int currentAction = this.action;
        if (currentAction != 0) {
            if (currentAction != 1) {
                // Any action code other than 0 or 1 throws a NullPointerException here.
                throw null;
            } else if (GuideDownloadVideoHelperActivity.getCurrentPosition((GuideDownloadVideoHelperActivity) this.target) == 0) {
                ((GuideDownloadVideoHelperActivity) this.target).finish();
            } else {
                GuideDownloadVideoHelperActivity.getViewPager((GuideDownloadVideoHelperActivity) this.target).setCurrentItem(GuideDownloadVideoHelperActivity.getCurrentPosition((GuideDownloadVideoHelperActivity) this.target) - 1, true);
            }
        } else if (GuideDownloadVideoHelperActivity.getCurrentPosition((GuideDownloadVideoHelperActivity) this.target) >= GuideDownloadVideoHelperActivity.getViewPager((GuideDownloadVideoHelperActivity) this.target).getAdapter().getItemCount() - 1) {
            ((GuideDownloadVideoHelperActivity) this.target).finish();
        } else {
            GuideDownloadVideoHelperActivity.getViewPager((GuideDownloadVideoHelperActivity) this.target).setCurrentItem(GuideDownloadVideoHelperActivity.getCurrentPosition((GuideDownloadVideoHelperActivity) this.target) + 1, true);
        }
    }
}
