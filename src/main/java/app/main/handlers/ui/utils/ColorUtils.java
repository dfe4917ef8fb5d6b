/*
 * Colour arithmetic for the toolbar colouring: blending two ARGB colours channel by channel, and
 * tinting a drawable with one colour.
 */
package app.main.handlers.ui.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Colour helpers for the toolbar colouring (PaletteListener).
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** Moves from color1 towards color2 by amount (0 = color1, 1 = color2), per channel. */
    public static int mixColor(int color1, int color2, float amount) {
        return interpolateColor(amount, color1, color2);
    }

    /** The colour at fraction between start and end, per ARGB channel. */
    public static int interpolateColor(float fraction, int start, int end) {
        // Each channel moves away from start by the rounded fraction of its distance to end. Red 0
        // to 200 at fraction 0.25 gives 0 + round(50) = 50, and fraction 0 returns start
        // unchanged.
        int a = Color.alpha(start) + Math.round(fraction * (Color.alpha(end) - Color.alpha(start)));
        int r = Color.red(start) + Math.round(fraction * (Color.red(end) - Color.red(start)));
        int g = Color.green(start) + Math.round(fraction * (Color.green(end) - Color.green(start)));
        int b = Color.blue(start) + Math.round(fraction * (Color.blue(end) - Color.blue(start)));
        return Color.argb(a, r, g, b);
    }

    public static void tintDrawable(Drawable drawable, int color) {
        // mutate gives this drawable its own state, so the filter does not tint other drawables
        // loaded from the same resource. SRC_IN keeps the drawable's shape and alpha and replaces
        // its colour.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
