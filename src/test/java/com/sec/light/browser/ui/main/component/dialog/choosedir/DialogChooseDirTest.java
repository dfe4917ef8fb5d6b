/*
 * Drives the download-folder chooser from the settings screen of a running app, with a temporary
 * directory tree as storage. Each test reaches the settings screen through AppRun, grants storage
 * permissions, clicks the row holding the download-location label, and pumps the main looper until
 * the DialogChooseDir fragment tagged "DirChooseDialog" is attached. The first test navigates the
 * chooser's list and checks that the selection reaches both UserPreferences and the label. The
 * second recreates the settings activity and checks that the chooser comes back at the stored
 * path.
 */
package com.sec.light.browser.ui.main.component.dialog.choosedir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.sec.light.browser.AppRun;
import com.sec.light.browser.MainActivity;
import com.sec.light.browser.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Choosing the download folder from the app's start: the settings page's download row
 * opens the chooser; browse into a sub-folder, go up, select; the choice is stored in the
 * preferences and shown on the settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogChooseDirTest {

    /**
     * Returns the laid-out row whose text view reads exactly name, and fails the test if there is
     * none. A RecyclerView makes its children only after a measure and layout pass, so the method
     * forces a 480 by 800 pass first; a row that falls outside that area is not found.
     */
    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(com.luck.picture.lib.R.id.text);
            if (text != null && name.contentEquals(text.getText())) return child;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Twenty rounds of a 10 ms sleep followed by a main-looper drain, about 200 ms in all. A
     * single drain would miss results that other threads post after it returns.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void browsesIntoASubFolderGoesUpAndSelects() throws Exception {
        // The root holds only Movies (with Trips inside) and Clips. Checking the mkdirs results
        // keeps a failed setup from passing for a chooser failure.
        File root = Files.createTempDirectory("storage").toFile();
        assertTrue(new File(root, "Movies/Trips").mkdirs() && new File(root, "Clips").mkdirs());
        AppRun run = new AppRun();
        MainActivity main = run.toMain();
        // Setting the path before the settings screen opens makes the chooser start at root.
        main.getUserPreferences().setDownloadPath(root.getPath());
        // Storage allowed (the downloads screen asks for it as it opens; the settings row reads the folder only then).
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((BottomNavigationViewEx) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.menu_settings);
        Activity settings = run.follow(main);
        TextView location = settings.findViewById(R.id.tv_download_location);
        ((View) location.getParent()).performClick();
        idle();

        DialogChooseDir chooser = (DialogChooseDir) ((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("DirChooseDialog");
        assertNotNull(chooser);
        View view = chooser.requireView();
        RecyclerView list = view.findViewById(R.id.list);
        row(list, "Movies").performClick();
        idle();
        // Clicking Movies makes the chooser browse into it, so the current path becomes root plus
        // "/Movies".
        assertEquals(root.getPath() + "/Movies", chooser.getMCurrentPath());
        // This only checks that Trips is now listed; row throws if the list did not refresh into
        // Movies.
        row(list, "Trips");

        // Going up from root/Movies returns to root, where Clips is listed again.
        view.findViewById(R.id.ll_folder_up).performClick();
        idle();
        row(list, "Clips").performClick();
        view.findViewById(R.id.tv_select).performClick();
        idle();
        // The stored preference and the label on the settings page that is already open both read
        // root plus "/Clips".
        assertEquals(root.getPath() + "/Clips", main.getUserPreferences().getDownloadPath());
        assertEquals(root.getPath() + "/Clips", location.getText().toString());
    }

    @Test
    public void theChooserComesBackWhenItsScreenIsRecreated() throws Exception {
        AppRun run = new AppRun();
        MainActivity main = run.toMain();
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((BottomNavigationViewEx) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.menu_settings);
        run.follow(main);
        // The last started controller is kept because recreate is called on the controller, and
        // get() then returns the rebuilt activity.
        ActivityController<? extends Activity> settings = run.started.get(run.started.size() - 1);
        ((View) settings.get().findViewById(R.id.tv_download_location).getParent()).performClick();
        idle();
        settings.recreate();
        idle();
        DialogChooseDir chooser = (DialogChooseDir) ((FragmentActivity) settings.get()).getSupportFragmentManager().findFragmentByTag("DirChooseDialog");
        assertNotNull(chooser);
        // Nothing was chosen before the recreate, so the restored chooser still points at the
        // stored download path.
        assertEquals(main.getUserPreferences().getDownloadPath(), chooser.getMCurrentPath());
    }
}
