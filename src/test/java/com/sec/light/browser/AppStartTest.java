/*
 * Walks one first start of the app from end to end and then a second start in the same test,
 * checking each screen on the way. AppRun launches and follows the activities, show prints each
 * screen's visible texts and writes a screenshot, and bookmarksStored waits for data written off
 * the main thread. The counter screen numbers the screenshots in the order taken, so the files
 * sort as the journey ran. The qualifiers fix a 360 by 640 dp screen at xhdpi, twice the baseline
 * density, so every screenshot is 720 by 1280 pixels.
 */
package com.sec.light.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would: the Application and the launcher activity come from the
 * manifest, the main looper runs past the splash, and every activity started is started in turn.
 * Each screen reached is printed (activity and texts) and saved as a PNG under target/.
 * This is also the README's start command: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own AppRun and its
     * own started list.
     */
    private final AppRun run = new AppRun();
    /**
     * Pre-incremented in show, so the first file is start-1-welcome.png and the second
     * start-2-tutorial-0.png.
     */
    private int screen;

    @Test
    public void firstOpenWelcomesThenTutorialThenMainWithGuide_secondStartGoesStraightToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Checks that Robolectric used the manifest's Application class and not a default
        // Application.
        assertEquals("com.sec.light.browser.BrowserApp", app.getClass().getName());

        Activity shown = run.launch();
        show(shown, "welcome");
        assertEquals("SplashEnterActivity", shown.getClass().getSimpleName());
        // A single controller means the splash finished itself after starting the welcome screen,
        // since follow drops finishing screens from the list.
        assertEquals("the splash closed behind the welcome", 1, run.started.size());

        shown.findViewById(R.id.tv_accept_continue).performClick();
        shown = run.follow(shown);
        // Accepting starts the main screen and then the tutorial over it, so index 0 of the stack
        // is MainActivity while shown is the tutorial.
        assertEquals("the welcome closed behind the main screen", "MainActivity", run.started.get(0).get().getClass().getSimpleName());
        // On pages 0 and 1 the Next click only moves the pager, and follow returns the same
        // activity because nothing new was started; the click on page 2 starts the finish screen.
        for (int page = 0; page < 3; page++) {
            show(shown, "tutorial-" + page);
            assertEquals("UserGuideActivity", shown.getClass().getSimpleName());
            assertEquals(page, ((ViewPager) shown.findViewById(R.id.viewPager)).getCurrentItem());
            shown.findViewById(R.id.btn_next_step).performClick();
            shown = run.follow(shown);
        }
        show(shown, "tutorial-finish");
        assertEquals("OnboardingFinishActivity", shown.getClass().getSimpleName());
        shown.findViewById(R.id.layout_start).performClick();
        // back asserts that the top screen finished and resumes the one below, which the next
        // assert expects to be the main screen, so the tutorial must have finished itself by then.
        shown = run.back();
        show(shown, "main");
        assertEquals("MainActivity", shown.getClass().getSimpleName());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotNull(guide);
        assertTrue(guide.isShowing());
        assertTrue(texts(guide.getWindow().getDecorView()).contains(app.getString(R.string.guide_download_title)));
        assertEquals("the default bookmarks fill the empty store on first start", true, bookmarksStored((BrowserApp) app));

        // Tapping the guide's bottom area asks for the download helper activity, which follow
        // starts over the main screen.
        guide.findViewById(R.id.how_to_bottom_layout).performClick();
        shown = run.follow(shown);
        show(shown, "download-guide");
        assertEquals("GuideDownloadVideoHelperActivity", shown.getClass().getSimpleName());

        // closeAll destroys every screen of this run, so launch goes through the launcher activity
        // again as a fresh start would.
        run.closeAll();
        shown = run.launch();
        show(shown, "second-start");
        assertEquals("MainActivity", shown.getClass().getSimpleName());
        // The latest recorded dialog can still be the first start's guide, so the check is that
        // whatever is latest is not showing.
        assertTrue("no guide on a second start", !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The bookmarks are written on the database thread; waits for them a few seconds. */
    private static boolean bookmarksStored(BrowserApp app) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about five seconds, and reads the count once more after
        // the loop so a write that lands during the last sleep still counts.
        for (int i = 0; i < 50 && app.bookmarkModel.count() == 0; i++) {
            Thread.sleep(100);
        }
        return app.bookmarkModel.count() > 0;
    }

    /** Prints the activity shown with the texts on screen (and of a dialog over it), and saves a screenshot. */
    private void show(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = texts(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is added only when it is showing and owned by this activity, so a leftover from
        // an earlier screen adds no texts or pixels.
        View dialogDecor = dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity
                ? dialog.getWindow().getDecorView() : null;
        if (dialogDecor != null) {
            texts.addAll(texts(dialogDecor));
        }
        System.out.println("Showing: " + activity.getClass().getName());
        System.out.println("Texts on screen: " + texts);

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The dialog's decor is drawn after the activity's onto the same canvas, so it appears
        // over the screen as on a device.
        draw(decor, canvas, width, height);
        if (dialogDecor != null) {
            draw(dialogDecor, canvas, width, height);
        }
        // The path is relative to the working directory; mkdirs creates target when it does not
        // exist yet, and a file of the same name is overwritten.
        File file = new File("target", "start-" + (++screen) + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void draw(View view, Canvas canvas, int width, int height) {
        // Robolectric runs no frames, so the tree is measured with EXACTLY specs and laid out at
        // the full screen size here, before it is drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(canvas);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped with its whole subtree, so texts in collapsed parts of
        // the screen are not reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels are collected; empty texts add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so the texts come out in the order of the layout tree.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
