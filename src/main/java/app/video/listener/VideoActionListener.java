/*
 * Callbacks for a video list item: one for a click, which includes the clicked view, and one for a
 * selection.
 */
package app.video.listener;

import android.view.View;

import app.video.local.LocalVideo;

public interface VideoActionListener {
    void onItemClicked(View view, LocalVideo video);

    void onItemSelected(LocalVideo video);
}
