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
        Context _fragmentContext = owner.fragment.getContext();
        Context _fragmentContextAgain = owner.fragment.getContext();
        Toast.makeText(_fragmentContext, _fragmentContextAgain != null ? _fragmentContextAgain.getString(this.messageRes) : null, Toast.LENGTH_SHORT).show();
    }
}
