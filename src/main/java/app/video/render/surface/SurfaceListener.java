/*
 * Receives Surface lifecycle callbacks for available, resized, updated and destroyed, and the last
 * one returns a boolean.
 */
package app.video.render.surface;

import android.view.Surface;

public interface SurfaceListener {
    void onSurfaceAvailable(Surface surface);

    void onSurfaceSizeChanged(Surface surface, int width, int height);

    boolean onSurfaceDestroyed(Surface surface);

    void onSurfaceUpdated(Surface surface);
}
