/*
 * Passes a click on the attached view to the player activity's back handling, so the view acts
 * like the system back key.
 */
package app.player.click;

import android.view.View;

import com.sec.light.browser.ui.main.player.LocalVideoPlayerActivity;

public class BackClickListener implements View.OnClickListener {
    public final LocalVideoPlayerActivity activity;

    public BackClickListener(LocalVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
