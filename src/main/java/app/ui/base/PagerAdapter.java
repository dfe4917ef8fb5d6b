/*
 * Feeds a ViewPager2 from a fixed list of already built fragments: the page count is the list
 * size, and each position returns the list entry at that index, logging the count and position
 * each time a page is created.
 */
package app.ui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.logging.LogFacade;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PagerAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public PagerAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        LogFacade.log("createFragment getItemCount = " + getItemCount());
        LogFacade.log("createFragment getItemCount position = " + position);
        // Hands back the instance held in the list instead of building a new one; a position
        // outside 0 to size minus 1 throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
