/*
 * Shows a paged onboarding guide: a ViewPager2 filled by an OnboardingPagerAdapter, with a
 * TabLayout kept in step as its page indicator. On API 23 and above, onCreate also gives the
 * screen a white status bar with dark icons. A single button either moves forward one page or
 * closes the activity, depending on the current index compared with the adapter's item count.
 * Views are looked up through a small per-id cache, and the click handler reaches the pager
 * through two static accessors that read mViewPager.
 */
package com.sec.light.browser.ui.main.instagramhelper;

import app.logging.LogFacade;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.onboarding.OnboardingPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.light.browser.R;

import java.util.HashMap;

public final class GuideInstagramDownloadVideoHelperActivity extends AppCompatActivity {

  /**
   * Created on first lookup; maps a boxed view id to the view found for it.
   */
  public HashMap viewCache;
  /**
   * Assigned in onCreate; both static accessors and the click handler dereference it, so they must
   * only run after onCreate.
   */
  public ViewPager2 mViewPager;

  /**
   * Zero-based index of the page now shown.
   */
  public static final int getCurrentPageIndex(GuideInstagramDownloadVideoHelperActivity activity) {
    ViewPager2 viewPager2 = activity.mViewPager;
    return viewPager2.getCurrentItem();
  }

  public static final ViewPager2 getViewPager(GuideInstagramDownloadVideoHelperActivity activity) {
    ViewPager2 viewPager2 = activity.mViewPager;
    return viewPager2;
  }

  // Looks a view up once and keeps it by id.
  public View findCachedViewById(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    // A null result is stored too, but get then returns null again, so a missing view is looked up
    // again on every call.
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and setStatusBarColor need API 23, so older devices keep the
    // default bar.
    if (Build.VERSION.SDK_INT >= 23) {
      // White status bar with dark icons.
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      Window window = getWindow();
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.md_white_1000));
      Window window2 = getWindow();
      View decorView = window2.getDecorView();
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    setContentView(R.layout.guide_dwonload_twitter_video_helper_activity);
    ViewPager2 pager = (ViewPager2) findCachedViewById(R.id.viewPager);
    this.mViewPager = pager;
    // The adapter's item count sets the number of pages and the index of the last page checked in
    // the click handler.
    pager.setAdapter(new OnboardingPagerAdapter(this,this));
    TabLayout pageIndicator = (TabLayout) findCachedViewById(R.id.pageIndicator);
    ViewPager2 viewPager2 = this.mViewPager;
    // attach creates one indicator tab per adapter item and keeps the selected tab in step with
    // the pager.
    new TabLayoutMediator(pageIndicator, viewPager2, EmptyTabConfigStrategy.INSTANCE).attach();
    View nextButton = findViewById(R.id.btn_next_step);
    ((Button) nextButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        LogFacade.debug(new StringBuilder("GuideTwitterDownloadVideoHelperActivity getItem = ")
            .append(GuideInstagramDownloadVideoHelperActivity.getCurrentPageIndex(GuideInstagramDownloadVideoHelperActivity.this))
            .toString());
        // getChildCount counts the pager view's own child views, not its pages; the decision below
        // uses getItemCount.
        LogFacade.debug("GuideTwitterDownloadVideoHelperActivity mViewPager.childCount = "
            + GuideInstagramDownloadVideoHelperActivity.getViewPager(GuideInstagramDownloadVideoHelperActivity.this)
            .getChildCount());
        // Close on the adapter's last page, otherwise move to the next page.
        if (GuideInstagramDownloadVideoHelperActivity.getCurrentPageIndex(GuideInstagramDownloadVideoHelperActivity.this)
            >= GuideInstagramDownloadVideoHelperActivity.getViewPager(GuideInstagramDownloadVideoHelperActivity.this)
            .getAdapter().getItemCount() - 1) {
          GuideInstagramDownloadVideoHelperActivity.this.finish();
        } else {
          // With three pages, clicks at index 0 and 1 scroll smoothly to 1 and 2; at index 2 the
          // check 2 >= 2 closes the screen instead.
          GuideInstagramDownloadVideoHelperActivity.getViewPager(GuideInstagramDownloadVideoHelperActivity.this)
              .setCurrentItem(GuideInstagramDownloadVideoHelperActivity.getCurrentPageIndex(GuideInstagramDownloadVideoHelperActivity.this)
              + 1, true);
        }
      }
    });
  }

}
