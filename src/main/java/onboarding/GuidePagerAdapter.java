/*
 * ViewPager2 asks createFragment for each page position, and each call builds a fresh guide
 * fragment around one help image.
 */
package onboarding;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.helper.GuideDownloadVideoHelperFragment;

/**
 * Pager adapter for the three download guide pages.
 */
public final class GuidePagerAdapter extends FragmentStateAdapter {

    /**
     * Pages are hosted by the given activity's fragment manager and lifecycle, as
     * FragmentStateAdapter takes them from the activity.
     */
    public GuidePagerAdapter(FragmentActivity fragmentActivity, Context context) {
        super(fragmentActivity);
    }

    @Override
    public final Fragment createFragment(int position) {

        // Position picks the image: 0, 1 and 2 give help_0, help_1 and help_2, and any other
        // position repeats help_2.
        switch (position) {
            case 0:
                return GuideDownloadVideoHelperFragment.Companion.newInstance(R.drawable.help_0);
            case 1:
                return GuideDownloadVideoHelperFragment.Companion.newInstance(R.drawable.help_1);
            case 2:
                return GuideDownloadVideoHelperFragment.Companion.newInstance(R.drawable.help_2);
            default:
                return GuideDownloadVideoHelperFragment.Companion.newInstance(R.drawable.help_2);
        }
    }

    @Override
    public final int getItemCount() {
        // Fixed at three, matching the cases above, so the pager asks only for positions 0 to 2.
        return 3;
    }
}
