/*
 * Uses the system display density, and adding 0.5 before the cast rounds to the nearest pixel. For
 * example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
 */
package app.media.video;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels of the screen.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
