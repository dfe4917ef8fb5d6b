/*
 * Reaches the feedback screen the way a user does, from a page that has no video, and then checks
 * its reason list, the send button and the up arrow. openFeedback loads a page from a local
 * VideoSiteServer in the current tab and finishes the load by calling the WebView client directly.
 * It then waits for the no-video button and follows the activity that the "DownloadNoResDialog"
 * sheet's feedback row starts. Every activity started through the AppRun is closed after each
 * test.
 */
package com.sec.light.browser.ui.main.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.light.browser.AppRun;
import com.sec.light.browser.MainActivity;
import com.sec.light.browser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.media.VideoSiteServer;

/**
 * Feedback, from the no-video sheet of the main screen (the tutorial is walked from the app's start in AppStartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own AppRun.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.closeAll();
    }

    /** A page without video (stand-in site on 127.0.0.1): the no-video button's sheet, its feedback row. */
    private FeedbackActivity openFeedback() throws Exception {
        MainActivity main = run.toMain();
        try (VideoSiteServer site = new VideoSiteServer()) {
            String url = site.url("/none.html");
            main.searchView.requestFocus();
            // Typing the address and sending IME_ACTION_GO takes the same path as the keyboard's
            // go key.
            main.searchView.setText(url);
            main.searchView.onEditorAction(EditorInfo.IME_ACTION_GO);
            WebView view = main.tabsManager.currentTab.webView;
            // Robolectric's WebView does not finish page loads by itself, so the client's
            // onPageFinished is called here to let the app inspect the page.
            shadowOf(view).getWebViewClient().onPageFinished(view, url);
            View noVideo = main.findViewById(R.id.download_fab_no_found);
            // Polls up to 1000 times at 10 ms (about 10 s) for the button. The assert after the
            // loop turns a timeout into a clear failure.
            for (int i = 0; i < 1000 && noVideo.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, noVideo.getVisibility());
            noVideo.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DownloadNoResDialog");
        sheet.requireView().findViewById(R.id.feedback_layout).performClick();
        return (FeedbackActivity) run.follow(main);
    }

    @Test
    public void feedbackTicksAReasonSendsThanksAndClosesAfterASecond() throws Exception {
        FeedbackActivity feedback = openFeedback();
        RecyclerView list = feedback.findViewById(R.id.recycle_view);
        // Measure specs of 0 are UNSPECIFIED. The 1000 by 2000 layout then gives all four rows a
        // place, so getChildAt(1) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(4, list.getAdapter().getItemCount());
        // Ticks the second of the four reasons.
        list.getChildAt(1).findViewById(R.id.item_layout).performClick();
        feedback.findViewById(R.id.ll_send).performClick();
        assertEquals(feedback.getString(R.string.send_feedback_ok), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // The toast is shown at once, but the activity finishes only after the looper advances one
        // second. The assertions before and after bracket that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackUpArrowCloses() throws Exception {
        FeedbackActivity feedback = openFeedback();
        // Up returns true and finishes the screen directly.
        assertTrue(feedback.onSupportNavigateUp());
        assertTrue(feedback.isFinishing());
    }
}
