package app.tutorial.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import j.q.c.y_2;

/**
 * Three pages titled by zero-based position, "Page 0" through "Page 2".
 */
public final class TutorialPagerAdapter extends y_2 {
    @Override
    public CharSequence getPageTitle(int position) {
        return "Page " + position;
    }

    @Override
    public int getCount() {
        return 3;
    }

    public TutorialPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, 1);
    }
}
