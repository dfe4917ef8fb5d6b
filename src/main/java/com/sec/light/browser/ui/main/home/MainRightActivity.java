/*
 * Hosts the download screens as four ViewPager2 pages driven by a bottom navigation bar, with
 * swiping turned off so pages change only through code. The activity-scoped DownloadViewModel ties
 * the parts together: pageChangeListener copies each selected page into its pageIndex,
 * onBackPressed reads and resets that value, and the binding receives the model. onCreate must
 * finish first, since the listeners, onBackPressed, onResume and getMainViewModel read dataBinding
 * or mainViewModel and throw UninitializedPropertyAccessException while those are null. Intent
 * extras choose the first page, LiveEventBus events go to ActivityLaunchObserver instances, and a
 * badge on the progress tab counts unfinished download tasks.
 */
package com.sec.light.browser.ui.main.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.TabsBinding;
import app.ui.base.PagerAdapter;
import downloads.DownloadViewModel;

import app.logging.LogFacade;

import com.arialyy.aria.core.Aria;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sec.light.browser.MainActivity;
import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.base.BaseActivity;
import com.sec.light.browser.ui.main.blank.BlankFragment;
import com.sec.light.browser.ui.main.progress.ProgressFragment;
import com.sec.light.browser.ui.main.settings.SettingsFragment;
import com.sec.light.browser.ui.main.video.VideoFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public final class MainRightActivity extends BaseActivity {
    /**
     * Index of the blank page; the home item leaves the pager at this index and starts
     * MainActivity instead, and back returns here before emitting backPressedEvent.
     */
    public static final int homePosition = 0;
    /**
     * Set once in onCreate and then read by the listeners, onBackPressed and onResume; each of
     * these reads throws while it is null.
     */
    public TabsBinding dataBinding;
    public ViewModelProvider.Factory viewModelFactory;
    public DownloadViewModel mainViewModel;
    /**
     * Assigned in onCreate to the progress tab's badge; until then it is null and
     * updateBottomBadge leaves it alone.
     */
    public Badge bottomBadge;
    /**
     * Passes every selected page index to pageIndex, so back handling and bound views see
     * the current page.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            MainRightActivity.this.getMainViewModel().pageIndex.set(index);
        }
    };
    /**
     * Maps bottom bar items to pager pages: finished to 2, progress to 1, settings to 3. The home
     * item and any unknown id give homePosition, and only the home item then acts, by starting
     * MainActivity.
     */
    public final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public final boolean onNavigationItemSelected(MenuItem menuItem) {
            int index;
            Intrinsics.checkNotNullParameter(menuItem, "menuItem");
            // A tap on the already checked item returns at once, so it neither moves the pager nor
            // starts MainActivity again.
            if (menuItem.isChecked()) {
                return true;
            }
            switch (menuItem.getItemId()) {
                case R.id.menu_finished:
                    index = 2;
                    break;
                case R.id.menu_progress:
                    index = 1;
                    break;
                case R.id.menu_settings:
                    index = 3;
                    break;
                case R.id.menu_tab:
                    index = homePosition;
                    Intent intent = new Intent(MainRightActivity.this, MainActivity.class);
                    // REORDER_TO_FRONT brings an existing MainActivity in this task to the front
                    // instead of creating another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    MainRightActivity.this.startActivity(intent);
                    // From API 28 the switch plays no transition animation; older versions play
                    // the split enter and exit animations.
                    if (Build.VERSION.SDK_INT >= 28) {
                        MainRightActivity.this.overridePendingTransition(0, 0);
                    } else {
                        Intrinsics.checkNotNullParameter(MainRightActivity.this, "context");
                        MainRightActivity.this.overridePendingTransition(R.anim.animate_split_enter, R.anim.animate_split_exit);
                    }
                    break;
                default:
                    index = 0;
                    break;
            }
            // Example: settings gives index 3 and the pager jumps there; the home item and unknown
            // ids give 0, and the pager stays where it is.
            if (index != homePosition) {
                TabsBinding binding = MainRightActivity.this.dataBinding;
                if (binding != null) {
                    // No smooth scroll, so the page changes at once; pageChangeListener then
                    // writes the new index to pageIndex.
                    binding.viewPager.setCurrentItem(index, false);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
                    throw null;
                }
            }
            // Returning true in every branch lets the bar mark the tapped item as selected.
            return true;
        }
    };

    /**
     * super is never called, so back does not close this activity directly. When pageIndex's
     * value is null or not 0, back sets pageIndex to 0. When it is 0, back sets backPressedEvent to
     * null instead.
     */
    @Override
    public void onBackPressed() {
        DownloadViewModel downloadViewModel = this.mainViewModel;
        if (downloadViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
            throw null;
        } else if (downloadViewModel.pageIndex.get() == null) {
            DownloadViewModel downloadViewModel2 = this.mainViewModel;
            if (downloadViewModel2 != null) {
                downloadViewModel2.pageIndex.set(homePosition);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                throw null;
            }
        } else {
            DownloadViewModel downloadViewModel3 = this.mainViewModel;
            if (downloadViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                throw null;
            } else if (downloadViewModel3.pageIndex.get().intValue() != homePosition) {
                DownloadViewModel downloadViewModel4 = this.mainViewModel;
                if (downloadViewModel4 != null) {
                    downloadViewModel4.pageIndex.set(homePosition);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
            } else {
                DownloadViewModel downloadViewModel5 = this.mainViewModel;
                if (downloadViewModel5 != null) {
                    downloadViewModel5.backPressedEvent.setValue(null);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists from API 23. The translucent flag is cleared and system
        // bar backgrounds are enabled because setStatusBarColor takes effect only with that
        // combination.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.feedback_backg_color));
            Window window2 = getWindow();
            Intrinsics.checkNotNullExpressionValue(window2, "window");
            View decorView = window2.getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
            // Gives dark status bar icons over the light bar colour; this call replaces any system
            // UI flags set before it.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Start of the onCreate timing that is logged at the end of this method.
        long startTime = System.currentTimeMillis();
        // Inflates the layout, makes it the content view and returns its generated binding, which
        // is cast to TabsBinding.
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_right_main);
        Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.setConte\u2026yout.activity_right_main)");
        this.dataBinding = (TabsBinding) binding;
        // Scoped to this activity, so the same DownloadViewModel instance comes back after a
        // configuration change and pageIndex keeps its value.
        ViewModel model = new ViewModelProvider(this).get(DownloadViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this).\u2026ainViewModel::class.java)");
        this.mainViewModel = (DownloadViewModel) model;
        TabsBinding tabsBinding = this.dataBinding;
        if (tabsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        ViewPager2 viewPager = tabsBinding.viewPager;
        // List order fixes the pager indexes: 0 blank, 1 progress, 2 video, 3 settings. The bottom
        // bar listener, the back handling and the position extras all refer to these numbers.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new BlankFragment());
        // These calls only check that the static companion fields are set; they do not change the
        // list.
        Objects.requireNonNull(ProgressFragment.Companion);
        fragments.add(new ProgressFragment());
        Objects.requireNonNull(VideoFragment.Companion);
        fragments.add(new VideoFragment());
        Objects.requireNonNull(SettingsFragment.Companion);
        fragments.add(new SettingsFragment());
        Objects.requireNonNull(BlankFragment.Companion);
        viewPager.setAdapter(new PagerAdapter(this, fragments));
        TabsBinding tabsBinding2 = this.dataBinding;
        if (tabsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        ViewPager2 viewPager2 = tabsBinding2.viewPager;
        Intrinsics.checkNotNullExpressionValue(viewPager2, "dataBinding.viewPager");
        // With user swiping off, the page changes only through setCurrentItem calls, such as the
        // one in the navigation listener and the start position set below.
        viewPager2.setUserInputEnabled(false);
        TabsBinding tabsBinding3 = this.dataBinding;
        if (tabsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        // Registered before the start page is set below, so moving to that page is reported to
        // pageIndex.
        tabsBinding3.viewPager.registerOnPageChangeCallback(pageChangeListener);
        TabsBinding tabsBinding4 = this.dataBinding;
        if (tabsBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        BottomNavigationViewEx bottomBar = tabsBinding4.tabBar;
        Intrinsics.checkNotNullExpressionValue(bottomBar, "dataBinding.bottomBar");
        bottomBar.setOnNavigationItemSelectedListener(navigationListener);
        TabsBinding tabsBinding5 = this.dataBinding;
        if (tabsBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        DownloadViewModel downloadViewModel = this.mainViewModel;
        if (downloadViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
            throw null;
        }
        // Gives the layout's binding expressions the view model; setLifecycleOwner below lets
        // observable values in it refresh the views.
        tabsBinding5.setViewModel(downloadViewModel);
        ViewDataBinding tabsBinding6 = this.dataBinding;
        if (tabsBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        tabsBinding6.setLifecycleOwner(this);
        // A page requested from a notification wins over the regular position extra
        int position = getIntent().getIntExtra("notificationPosition", -1);
        LogFacade.debug("setCurrentPage notificationPosition = " + position);
        if (position == -1) {
            position = getIntent().getIntExtra("position", 1);
        }
        LogFacade.debug("setCurrentPage position = " + position);
        TabsBinding tabsBinding7 = this.dataBinding;
        if (tabsBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        // ViewPager2 clamps an out-of-range item to the adapter's range, so a position of 7 shows
        // the last page, settings.
        tabsBinding7.viewPager.setCurrentItem(position, false);
        TabsBinding tabsBinding8 = this.dataBinding;
        if (tabsBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        BottomNavigationView bottomBar2 = tabsBinding8.tabBar;
        Intrinsics.checkNotNullExpressionValue(bottomBar2, "dataBinding.bottomBar");
        try {
            // Relies on menu item order matching pager order. getItem throws for a position past
            // the menu's end, and the catch leaves the bar as it was. setSelectedItemId runs
            // navigationListener as a tap would, unless that item is already checked.
            bottomBar2.setSelectedItemId(bottomBar2.getMenu().getItem(position).getItemId());
        } catch (Exception ignored) {
        }
        QBadgeView progressBadge = new QBadgeView(this);
        TabsBinding tabsBinding9 = this.dataBinding;
        if (tabsBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        // Only this badge is kept in bottomBadge, so updateBottomBadge writes its count to the
        // target returned by tabBar.getBottomNavigationItemView(1).
        progressBadge.bindTarget(tabsBinding9.tabBar.getBottomNavigationItemView(1));
        bottomBadge = progressBadge;
        QBadgeView finishedBadge = new QBadgeView(this);
        TabsBinding tabsBinding10 = this.dataBinding;
        if (tabsBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        finishedBadge.bindTarget(tabsBinding10.tabBar.getBottomNavigationItemView(2));
        Class<Boolean> eventType = boolean.class;
        // Each event key gets an ActivityLaunchObserver with its own action code from 0 to 3. Observation
        // is tied to this activity's lifecycle.
        LiveEventBus.get("openDownloadActivityHelper", eventType).observe(this, new ActivityLaunchObserver<>(0, this));
        LiveEventBus.get("openDownloadTwitterActivityHelper", eventType).observe(this, new ActivityLaunchObserver<>(1, this));
        LiveEventBus.get("openDownloadInstagramActivityHelper", eventType).observe(this, new ActivityLaunchObserver<>(2, this));
        LiveEventBus.get("ProgressFragment_onTaskComplete", eventType).observe(this, new ActivityLaunchObserver<>(3, this));
        // Shows the current count as soon as the progress badge exists.
        updateBottomBadge();
        long endTime = System.currentTimeMillis();
        // Logs how many milliseconds onCreate took after the status bar setup.
        LogFacade.debug("onCreate MainRightActivity timesuffix =" + (endTime - startTime));
    }

    /**
     * Restyles the bar on each resume: no horizontal item shift, labels always shown and no item
     * animation. The first two calls sit in try blocks, so a failure there is swallowed and the
     * later calls still run.
     */
    @Override
    public void onResume() {
        super.onResume();
        TabsBinding tabsBinding = this.dataBinding;
        if (tabsBinding != null) {
            BottomNavigationView bottomBar = tabsBinding.tabBar;
            Intrinsics.checkNotNullExpressionValue(bottomBar, "dataBinding.bottomBar");
            try {
                bottomBar.setItemHorizontalTranslationEnabled(false);
            } catch (Exception ignored) {
            }
            TabsBinding tabsBinding2 = this.dataBinding;
            if (tabsBinding2 != null) {
                BottomNavigationView bottomBar2 = tabsBinding2.tabBar;
                Intrinsics.checkNotNullExpressionValue(bottomBar2, "dataBinding.bottomBar");
                try {
                    bottomBar2.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
                } catch (Exception ignored) {
                }
                TabsBinding tabsBinding3 = this.dataBinding;
                if (tabsBinding3 != null) {
                    tabsBinding3.tabBar.enableAnimation(false);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
    }

    /**
     * pageChangeListener reads the model through this getter, which throws
     * UninitializedPropertyAccessException before onCreate assigns it.
     */
    public final DownloadViewModel getMainViewModel() {
        DownloadViewModel downloadViewModel = this.mainViewModel;
        if (downloadViewModel != null) {
            return downloadViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
        throw null;
    }

    /**
     * Counts the Aria download tasks not yet complete for this context and shows that number on
     * the progress badge. Example: three unfinished tasks set the badge to 3, and an empty or null
     * list sets it to 0. A null bottomBadge, as before onCreate binds it, leaves nothing to
     * update.
     */
    public final void updateBottomBadge() {
        LogFacade.debug("setBottomBadge MainRightActivity Start...");
        List allNotCompleteTask = Aria.download(this).getAllNotCompleteTask();
        LogFacade.debug("setBottomBadge MainRightActivity allNotCompleteTask:" + allNotCompleteTask);
        if (allNotCompleteTask != null) {
            LogFacade.debug("setBottomBadge MainRightActivity allNotCompleteTask size:" + allNotCompleteTask.size());
            if (allNotCompleteTask.size() > 0) {
                Badge badge = this.bottomBadge;
                if (badge != null) {
                    badge.setBadgeNumber(allNotCompleteTask.size());
                    return;
                }
                return;
            }
            Badge badge2 = this.bottomBadge;
            if (badge2 != null) {
                badge2.setBadgeNumber(0);
            }
        } else {
            Badge badge3 = this.bottomBadge;
            if (badge3 != null) {
                badge3.setBadgeNumber(0);
            }
        }
    }
}
