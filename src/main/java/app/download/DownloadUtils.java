/*
 * Holds the path of a folder under the public Downloads directory, converts megabytes to bytes,
 * and creates a directory path when it does not exist yet.
 */
package app.download;

import app.logging.LogFacade;

import android.os.Environment;

import java.io.File;

/**
 * 下载
 */
public final class DownloadUtils {

    public static long mbToBytes(long mb) {
        // Binary megabytes, so 5 gives 5 * 1024 * 1024 = 5242880; long math overflows only above
        // about 8.8 trillion MB.
        return mb * 1024 * 1024;
    }

    public static final String DOWNLOAD_DIR =
            Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getPath()
                            + File.separator
                            + "LightingDownloader";

    public static void createDownloadDirectory(String downloadFile) {
        LogFacade.debug("createDownloadDirectory downloadFile = " + downloadFile);
        File downloadDir = new File(downloadFile);
        LogFacade.debug("createDownloadDirectory directory = " + downloadDir.getPath());
        if (!downloadDir.exists()) {
            // mkdirs also creates any missing parent folders.
            downloadDir.mkdirs();
        }
    }
}
