/*
 * Handles both tutorial buttons. Action 0 (skip) ends the tutorial at once; action 1 (next)
 * advances the pager or, past its last page, ends the tutorial. Ending means finishing
 * UserGuideActivity, starting OnboardingFinishActivity and applying a slide-left transition.
 */
package com.sec.light.browser.ui.main.userguide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sec.light.browser.R;

public final class UserGuideClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Held as Object but cast to UserGuideActivity on every click, so a target of any other type
     * throws ClassCastException when tapped.
     */
    public final Object target;

    public UserGuideClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            if (this.action != 1) {
                // Only codes 0 and 1 are handled; for any other code, throwing null raises a
                // NullPointerException.
                throw null;
            }
            ViewPager viewPager = ((UserGuideActivity) this.target).viewPager;
            
            // Example: at item 1 of 3 pages, nextItem is 2, which is not above 2, so the pager
            // advances. At item 2, nextItem is 3 and the guide ends.
            int nextItem = viewPager.getCurrentItem() + 1;
            if (nextItem > ((UserGuideActivity) this.target).viewPager.getAdapter().getCount() - 1) {
                ((UserGuideActivity) this.target).finish();
                Intent intent = new Intent(((UserGuideActivity) this.target).getApplicationContext(), OnboardingFinishActivity.class);
                ((UserGuideActivity) this.target).startActivity(intent);
                Activity activity = (UserGuideActivity) this.target;
                // overridePendingTransition applies to the finish and startActivity just called,
                // so it has to come after them.
                activity.overridePendingTransition(R.anim.animate_slide_left_enter, R.anim.animate_slide_left_exit);
            } else {
                ViewPager viewPager2 = ((UserGuideActivity) this.target).viewPager;
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1, true);
            }
        } else {
            ((UserGuideActivity) this.target).finish();
            Intent intent = new Intent(((UserGuideActivity) this.target).getApplicationContext(), OnboardingFinishActivity.class);
            ((UserGuideActivity) this.target).startActivity(intent);
            Activity activity = (UserGuideActivity) this.target;
            activity.overridePendingTransition(R.anim.animate_slide_left_enter, R.anim.animate_slide_left_exit);
        }
    }
}
