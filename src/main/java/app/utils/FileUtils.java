/*
 * Holds only a log tag constant; the private constructor blocks instances.
 */
package app.utils;

/** The log tag of the saved-tab file writing (BundleWriter). */
public final class FileUtils {
    public static final String TAG = "FileUtils";

    private FileUtils() {
    }
}
