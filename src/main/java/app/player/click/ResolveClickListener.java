/*
 * Passes a click to the player activity's orientationUtils.resolveByClick. The field is read on
 * each click, so it must be set before the first click arrives.
 */
package app.player.click;

import android.view.View;

import com.sec.light.browser.ui.main.player.LocalVideoPlayerActivity;

public class ResolveClickListener implements View.OnClickListener {
    public final LocalVideoPlayerActivity activity;

    public ResolveClickListener(LocalVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.orientationUtils.resolveByClick();
    }
}
