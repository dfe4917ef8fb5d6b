/*
 * Runs a paged video download guide. A ViewPager2 is fed by TwitterOnboardingAdapter, a TabLayout
 * follows it as a page indicator, and a next button advances one page at a time, closing the
 * activity on the last page. The pager is stored in a field during onCreate. The static accessors
 * read that field, so they must not be called before onCreate sets it.
 */
package com.sec.light.browser.ui.main.twitterhelper;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.onboarding.adapter.TwitterOnboardingAdapter;

import app.logging.LogFacade;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.light.browser.R;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

public final class GuideTwitterDownloadVideoHelperActivity extends AppCompatActivity {
    public HashMap viewCache;
    public ViewPager2 viewPager;

    /**
     * Reads the current page index through the field; if onCreate has not yet assigned the pager,
     * this throws a NullPointerException.
     */
    public static final int getCurrentItemIndex(GuideTwitterDownloadVideoHelperActivity activity) {
        ViewPager2 viewPager2 = activity.viewPager;
        return viewPager2.getCurrentItem();
    }

    public static final ViewPager2 getViewPager(GuideTwitterDownloadVideoHelperActivity activity) {
        ViewPager2 viewPager2 = activity.viewPager;
        return viewPager2;
    }

    /**
     * Looks up each view id once and reuses the result. A null from findViewById is stored too,
     * but it reads back as null, so that lookup simply repeats on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar with dark icons
        if (Build.VERSION.SDK_INT >= 23) {
            // The translucent flag has to be cleared and bar background drawing enabled, or
            // setStatusBarColor has no visible effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.md_white_1000));
            Window window2 = getWindow();
            View decorView = window2.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must come before the cached lookups, since the views do not exist until the layout is
        // inflated.
        setContentView(R.layout.guide_dwonload_twitter_video_helper_activity);
        View pagerView = findCachedViewById(R.id.viewPager);
        ViewPager2 pager = (ViewPager2) pagerView;
        this.viewPager = pager;
        pager.setAdapter(new TwitterOnboardingAdapter(this, this));
        View indicatorView = findCachedViewById(R.id.pageIndicator);
        ViewPager2 indicatorPager = this.viewPager;
        // attach() creates one tab per adapter item and keeps tab selection and pager position in
        // step in both directions.
        new TabLayoutMediator((TabLayout) indicatorView, indicatorPager, GuideTabConfigurator.INSTANCE).attach();
        View nextButton = findViewById(R.id.btn_next_step);
        ((Button) nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Logged on every tap; the second value counts the pager's child views, which is
                // not the number of pages.
                StringBuilder itemMessage = new StringBuilder("GuideTwitterDownloadVideoHelperActivity getItem = ");
                itemMessage.append(GuideTwitterDownloadVideoHelperActivity.getCurrentItemIndex(GuideTwitterDownloadVideoHelperActivity.this));
                LogFacade.log(itemMessage.toString());
                StringBuilder countMessage = new StringBuilder("GuideTwitterDownloadVideoHelperActivity mViewPager.childCount = ");
                countMessage.append(GuideTwitterDownloadVideoHelperActivity.getViewPager(GuideTwitterDownloadVideoHelperActivity.this).getChildCount());
                LogFacade.log(countMessage.toString());
                // On the adapter's last page the guide finishes; before it, the pager moves on.
                if (GuideTwitterDownloadVideoHelperActivity.getCurrentItemIndex(GuideTwitterDownloadVideoHelperActivity.this) >= GuideTwitterDownloadVideoHelperActivity.getViewPager(GuideTwitterDownloadVideoHelperActivity.this).getAdapter().getItemCount() - 1) {
                    // Example: with three pages the limit is 2, so index 2 finishes, while index 0
                    // or 1 scrolls with animation to the next page.
                    GuideTwitterDownloadVideoHelperActivity.this.finish();
                } else {
                    GuideTwitterDownloadVideoHelperActivity.getViewPager(GuideTwitterDownloadVideoHelperActivity.this).setCurrentItem(GuideTwitterDownloadVideoHelperActivity.getCurrentItemIndex(GuideTwitterDownloadVideoHelperActivity.this) + 1, true);
                }
            }
        });
    }
}
