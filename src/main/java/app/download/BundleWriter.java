/*
 * Rx Action that serializes a Bundle through a Parcel and writes the raw bytes to a file in the
 * app's private files directory, logging rather than throwing on an I/O failure.
 */
package app.download;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import app.common.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import io.reactivex.functions.Action;

public final class BundleWriter implements Action {
    public final Application application;
    public final String fileName;
    public final Bundle bundle;

    public BundleWriter(Application application, String fileName, Bundle bundle) {
        this.application = application;
        this.fileName = fileName;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        // The name is resolved under getFilesDir, and opening the stream replaces any existing
        // file of that name.
        File file = new File(application.getFilesDir(), fileName);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(bundle);
            output.write(parcel.marshall());
            output.flush();
            parcel.recycle();
        } catch (IOException e) {
            Log.e("FileUtils", "Unable to write bundle to storage");
        } finally {
            // This runs on both paths; output is still null if opening the file failed.
            IoUtils.closeQuietly(output);
        }
    }
}
