package com.sec.light.browser.ui.main.component.dialog.choosedir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.UserPreferences;

import com.sec.light.browser.AppRun;
import com.sec.light.browser.MainActivity;
import com.sec.light.browser.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 8, choosing the download folder: browse into a sub-folder, go up, select; the choice is
 * stored in the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogChooseDirTest {

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            android.widget.TextView text = child.findViewById(com.luck.picture.lib.R.id.text);
            if (text != null && name.contentEquals(text.getText())) return child;
        }
        throw new AssertionError("no row " + name);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void browsesIntoASubFolderGoesUpAndSelects() throws Exception {
        File root = Files.createTempDirectory("storage").toFile();
        assertTrue(new File(root, "Movies/Trips").mkdirs() && new File(root, "Clips").mkdirs());
        MainActivity host = new AppRun().toMain();
        UserPreferences preferences = host.getUserPreferences();
        preferences.setDownloadPath(root.getPath());

        DialogChooseDir chooser = new DialogChooseDir(preferences);
        chooser.show(host.getSupportFragmentManager(), "DirChooseDialog");
        idle();
        View view = chooser.requireView();
        RecyclerView list = view.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        row(list, "Movies").performClick();
        idle();
        list.layout(0, 0, 480, 800);
        assertEquals(root.getPath() + "/Movies", chooser.getMCurrentPath());
        row(list, "Trips");

        view.findViewById(R.id.ll_folder_up).performClick();
        idle();
        row(list, "Clips").performClick();
        view.findViewById(R.id.tv_select).performClick();
        idle();
        assertEquals(root.getPath() + "/Clips", preferences.getDownloadPath());
    }
}
