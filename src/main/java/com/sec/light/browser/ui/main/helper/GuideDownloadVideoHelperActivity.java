/*
 * Shows a step-by-step guide as ViewPager2 pages from GuidePagerAdapter, with a tab strip as page
 * indicator and back and next buttons. onCreate must run first: it stores the pager and buttons in
 * fields. The static getCurrentPosition and getViewPager, which ButtonClickListener calls on each
 * click, throw UninitializedPropertyAccessException while mViewPager is still null. A page
 * callback switches the next button's label between next and finish, while ButtonClickListener
 * alone decides whether a click closes the activity.
 */
package com.sec.light.browser.ui.main.helper;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import onboarding.GuidePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.light.browser.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class GuideDownloadVideoHelperActivity extends AppCompatActivity {
    /**
     * Created on the first lookup in findCachedViewById; maps a view id to the view found for it.
     */
    public HashMap viewCache;
    public ViewPager2 mViewPager;
    public Button btnNext;
    public Button btnBack;

    /**
     * The throw helper always throws, so the null assignment after it is never reached and
     * getCurrentItem runs only on a real pager.
     */
    public static final int getCurrentPosition(GuideDownloadVideoHelperActivity activity) {
        ViewPager2 viewPager2 = activity.mViewPager;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
            viewPager2 = null;
        }
        return viewPager2.getCurrentItem();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_dwonload_video_helper_activity);
        ViewPager2 viewPager2 = (ViewPager2) findCachedViewById(R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(viewPager2, "viewPager");
        this.mViewPager = viewPager2;
        viewPager2.setAdapter(new GuidePagerAdapter(this, this));
        ViewPager2 viewPager22 = this.mViewPager;
        if (viewPager22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
            viewPager22 = null;
        }
        // Keeps one page on each side of the shown page created, so a neighbouring step is ready
        // when next or back animates to it.
        viewPager22.setOffscreenPageLimit(1);
        Button backButton = (Button) findCachedViewById(R.id.btn_previous_step);
        Intrinsics.checkNotNullExpressionValue(backButton, "btn_previous_step");
        this.btnBack = backButton;
        Button nextButton = (Button) findCachedViewById(R.id.btn_next_step);
        Intrinsics.checkNotNullExpressionValue(nextButton, "btn_next_step");
        this.btnNext = nextButton;
        ViewPager2 viewPager3 = this.mViewPager;
        if (viewPager3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
            viewPager3 = null;
        }
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // The label test uses the fixed index 2, while ButtonClickListener finishes on the
            // adapter's last index, so both agree only when the adapter has three pages.
            @Override
            public void onPageSelected(int position) {
                // The last page turns the next button into a finish button
                if (position == 2) {
                    Button nextButton = GuideDownloadVideoHelperActivity.this.btnNext;
                    if (nextButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnNext");
                        throw null;
                    }
                    nextButton.setText(GuideDownloadVideoHelperActivity.this.getText(R.string.finish));
                } else {
                    Button nextButton2 = GuideDownloadVideoHelperActivity.this.btnNext;
                    if (nextButton2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnNext");
                        throw null;
                    }
                    nextButton2.setText(GuideDownloadVideoHelperActivity.this.getText(R.string.next));
                }
            }
        };
        // Registered after btnNext is assigned above, because onPageSelected reads btnNext and
        // throws while it is null.
        viewPager3.registerOnPageChangeCallback(callback);
        TabLayout tabLayout = (TabLayout) findCachedViewById(R.id.pageIndicator);
        ViewPager2 viewPager4 = this.mViewPager;
        if (viewPager4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
            viewPager4 = null;
        }
        // attach keeps one tab per adapter page and moves the tab selection along with the pager.
        new TabLayoutMediator(tabLayout, viewPager4, EmptyTabConfigurator.INSTANCE).attach();
        Button button3 = this.btnNext;
        if (button3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
            button3 = null;
        }
        // Action 0 moves one page forward, or closes the activity on the last page.
        button3.setOnClickListener(new ButtonClickListener(0, this));
        Button button4 = this.btnBack;
        if (button4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnBack");
            button4 = null;
        }
        // Action 1 moves one page back, or closes the activity on page 0.
        button4.setOnClickListener(new ButtonClickListener(1, this));
    }

    public static final ViewPager2 getViewPager(GuideDownloadVideoHelperActivity activity) {
        ViewPager2 viewPager2 = activity.mViewPager;
        if (viewPager2 != null) {
            return viewPager2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
        throw null;
    }

    /**
     * Works only after setContentView. A found view is stored and returned on later calls without
     * another findViewById; a null result is stored too, but reading it back gives null again, so
     * the next call simply searches once more.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
