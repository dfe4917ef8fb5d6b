package com.sec.light.browser.ui.main.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.instagramhelper.GuideInstagramDownloadVideoHelperActivity;
import com.sec.light.browser.ui.main.twitterhelper.GuideTwitterDownloadVideoHelperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The three how-to guides: next walks the adapter's pages and closes on the last one; back. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivitiesTest {

    private static int pageAfterClick(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
        return ((ViewPager2) activity.findViewById(R.id.viewPager)).getCurrentItem();
    }

    @Test
    public void generalGuideWalksThreePagesThenFinishes() {
        Activity guide = Robolectric.setupActivity(GuideDownloadVideoHelperActivity.class);
        assertEquals(1, pageAfterClick(guide, R.id.btn_next_step));
        assertEquals(2, pageAfterClick(guide, R.id.btn_next_step));
        assertEquals(guide.getString(R.string.finish), ((Button) guide.findViewById(R.id.btn_next_step)).getText().toString());
        assertFalse(guide.isFinishing());
        assertEquals(1, pageAfterClick(guide, R.id.btn_previous_step));
        assertEquals(2, pageAfterClick(guide, R.id.btn_next_step));
        pageAfterClick(guide, R.id.btn_next_step);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void backOnTheFirstPageCloses() {
        Activity guide = Robolectric.setupActivity(GuideDownloadVideoHelperActivity.class);
        pageAfterClick(guide, R.id.btn_previous_step);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void twitterAndInstagramGuidesCloseAfterTheirSecondPage() {
        for (Class<? extends Activity> type : java.util.Arrays.asList(
                GuideTwitterDownloadVideoHelperActivity.class, GuideInstagramDownloadVideoHelperActivity.class)) {
            Activity guide = Robolectric.setupActivity(type);
            assertEquals(1, pageAfterClick(guide, R.id.btn_next_step));
            assertFalse(guide.isFinishing());
            pageAfterClick(guide, R.id.btn_next_step);
            assertTrue(type.getSimpleName(), guide.isFinishing());
        }
    }
}
