/*
 * An ease-out curve computed as 1 + (t - 1)^5, shared through a single static instance.
 */
package app.preview.popup;

import android.view.animation.Interpolator;

import com.luck.picture.lib.widget.MScroller;

public final class QuintOutInterpolator implements Interpolator {
    public static final QuintOutInterpolator instance = new QuintOutInterpolator();

    @Override
    public final float getInterpolation(float input) {
        // The curve starts fast and flattens near the end: input 0 gives 0, 0.5 gives 1 - 0.03125
        // = 0.96875, and 1 gives 1.
        return 1.0f + (((((input - 1.0f) * (input - 1.0f)) * (input - 1.0f)) * (input - 1.0f)) * (input - 1.0f));
    }
}
