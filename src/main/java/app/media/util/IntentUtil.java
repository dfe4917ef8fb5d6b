/*
 * Starts other apps on downloaded files: a share chooser for a finished video, and a chooser for
 * viewing a folder.
 */
package app.media.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Intents for downloaded files (also named IntentUtils by the settings screen).
 */
public final class IntentUtil {

    /**
     * Shares a downloaded video through the chooser; the file goes out as a content URI of the
     * app's file provider ("<package>.fileprovider").
     */
    public final void shareCompleted(Context context, File file) {
        // FileProvider throws IllegalArgumentException for a file outside the paths configured for
        // that authority.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Gives the app that receives the intent read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, file.getName());
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK. From an activity context, the chooser opens in that activity's
        // task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Opens the download folder in a file manager.
     */
    public final void openFolder(Activity activity, String path) {
        // With no activity, nothing is opened.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path), "resource/folder");
        // If no installed app handles the folder type, the same path is offered with any type so
        // the chooser still lists apps.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setDataAndType(Uri.parse(path), "*/*");
        }
        activity.startActivity(Intent.createChooser(intent, path));
    }
}
