/*
 * Runnable that shows a short toast of a string resource. The string is resolved through the host
 * fragment's context at the moment the runnable runs.
 */
package app.video.listener;

import android.content.Context;
import android.widget.Toast;

import com.sec.light.browser.ui.main.video.VideoFragment;

public final class ShowToastRunnable implements Runnable {
    public final VideoFragment.VideoFragmentHost owner;
    public final int messageRes;

    public ShowToastRunnable(VideoFragment.VideoFragmentHost host, int messageRes) {
        owner = host;
        this.messageRes = messageRes;
    }

    @Override
    public final void run() {
        Context context = owner.fragment.getContext();
        // A detached fragment gives a null context. The text is then null too, and both nulls are
        // passed to makeText.
        Toast.makeText(context, context != null ? context.getString(this.messageRes) : null, Toast.LENGTH_SHORT).show();
    }
}
