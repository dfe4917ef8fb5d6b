/*
 * Two static helpers: closeQuietly closes without a checked exception, and deleteDirectory removes
 * a tree recursively.
 */
package app.common.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/** File helpers of BundleWriter and WebDataCleaner. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }

    /** Deletes the directory's contents, then the directory; returns whether it is gone. */
    public static boolean deleteDirectory(File directory) {
        // listFiles returns null when the path is not a readable directory, so a plain file skips
        // the loop and is deleted directly.
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Nested directories are emptied depth-first; failed child deletes are not
                    // reported, only the final delete's result is returned.
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return directory.delete();
    }
}
