/*
 * Supplies the fixed two pages of an onboarding pager. Each page is an InstagramOnboardingFragment
 * that differs only in the help image put in its arguments.
 */
package app.ui.onboarding;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.instagramhelper.InstagramOnboardingFragment;

import java.util.Objects;

public final class OnboardingPagerAdapter extends FragmentStateAdapter
{
    public OnboardingPagerAdapter(FragmentActivity fragmentActivity, Context context) {
        super(fragmentActivity);
    }
    
    @Override
    public int getItemCount() {
        // The count is fixed, so positions are only ever 0 and 1.
        return 2;
    }
    
    @Override
    public Fragment createFragment(final int position) {
        Fragment fragment;
        int imageResource;
        // Position 0 gets instagram_help_0, and any other position gets instagram_help_1.
        if (position != 0) {
            final InstagramOnboardingFragment.Companion companion = InstagramOnboardingFragment.Companion;
            imageResource = R.drawable.instagram_help_1;
            Objects.requireNonNull(companion);
            fragment = new InstagramOnboardingFragment();
        }
        else {
            final InstagramOnboardingFragment.Companion companion = InstagramOnboardingFragment.Companion;
            imageResource = R.drawable.instagram_help_0;
            Objects.requireNonNull(companion);
            fragment = new InstagramOnboardingFragment();
        }
        final Bundle arguments = new Bundle();
        // The image is passed under the key param3 through arguments rather than a constructor,
        // since FragmentStateAdapter may recreate the fragment and arguments are restored with it.
        arguments.putInt("param3", imageResource);
        fragment.setArguments(arguments);
        return fragment;
    }
}
