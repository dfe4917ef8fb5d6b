/*
 * Pager adapter for a three-page user guide. It creates one UserGuideFragment per position from a
 * fixed array of guide images. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the visible page
 * is resumed, while the other pages stay started. The constructor's Context is unused.
 */
package app.tutorial.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.userguide.UserGuideFragment;

public final class TutorialPagerAdapter extends FragmentPagerAdapter {
    @Override
    public CharSequence getPageTitle(int position) {
        return "Page " + position;
    }

    /**
     * One UserGuideFragment per position, showing the guide images help_0 to help_2.
     */
    @Override
    public Fragment getItem(int position) {
        int[] images = {R.drawable.help_0, R.drawable.help_1, R.drawable.help_2};
        // Positions outside 0 to 2 throw ArrayIndexOutOfBoundsException. getCount keeps the pager
        // inside that range.
        return UserGuideFragment.Companion.newInstance(images[position]);
    }

    @Override
    public int getCount() {
        return 3;
    }

    public TutorialPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
