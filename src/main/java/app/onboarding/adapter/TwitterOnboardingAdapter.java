/*
 * ViewPager2 adapter with two onboarding pages. Each page is a TwitterOnboardingFragment whose one
 * argument, "param3", is the drawable it shows: twitter_help_0 at position 0 and twitter_help_1 at
 * any other position. The constructor's Context is neither stored nor used.
 */
package app.onboarding.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.twitterhelper.TwitterOnboardingFragment;

public final class TwitterOnboardingAdapter extends FragmentStateAdapter {

    public TwitterOnboardingAdapter(FragmentActivity fragmentActivity, Context context) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        int drawableRes;
        // Any position other than 0 gets the second image. With getItemCount at 2, that means only
        // position 1.
        if (position != 0) {
            drawableRes = R.drawable.twitter_help_1;
            TwitterOnboardingFragment twitterOnboardingFragment = new TwitterOnboardingFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("param3", drawableRes);
            twitterOnboardingFragment.setArguments(bundle);
            return twitterOnboardingFragment;
        }
        drawableRes = R.drawable.twitter_help_0;
        TwitterOnboardingFragment firstFragment = new TwitterOnboardingFragment();
        Bundle firstBundle = new Bundle();
        firstBundle.putInt("param3", drawableRes);
        firstFragment.setArguments(firstBundle);
        return firstFragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
