package com.sec.light.browser.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import androidx.viewpager2.widget.ViewPager2;

import com.sec.light.browser.AppRun;
import com.sec.light.browser.MainActivity;
import com.sec.light.browser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The downloads/settings screen, from the main screen's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsScreenTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.closeAll();
    }

    /** The user taps a bottom item of the main screen (storage access granted when the page asks). */
    public static MainRightActivity open(AppRun run, MainActivity main, int item) throws Exception {
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(item).performClick();
        return (MainRightActivity) run.follow(main);
    }

    @Test
    public void bottomItemsOpenThePagesTheyName() throws Exception {
        MainActivity main = run.toMain();
        int[] items = {R.id.menu_progress, R.id.menu_finished, R.id.menu_settings};
        String[] pages = {"ProgressFragment", "VideoFragment", "SettingsFragment"};
        for (int i = 0; i < 3; i++) {
            MainRightActivity right = open(run, main, items[i]);
            ViewPager2 pager = right.dataBinding.viewPager;
            assertEquals(i + 1, pager.getCurrentItem());
            assertEquals(pages[i], right.getSupportFragmentManager().findFragmentByTag("f" + (i + 1)).getClass().getSimpleName());
            assertEquals(items[i], right.dataBinding.tabBar.getSelectedItemId());
        }
    }
}
