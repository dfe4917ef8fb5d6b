/*
 * Observer that passes each VideoInfo to the activity's runOnUiThread as a
 * ShowDownloadVideoDialogTask. The dialog is therefore built on the main thread even if the value
 * arrives on another thread.
 */
package app.browser.download;

import androidx.lifecycle.Observer;

import com.sec.light.browser.browser.activity.BrowserActivity;
import com.yausername.youtubedl_android.mapper.VideoInfo;

public final class VideoInfoObserver<T> implements Observer<VideoInfo> {
    public final BrowserActivity activity;

    public VideoInfoObserver(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(VideoInfo videoInfo) {
        this.activity.runOnUiThread(new ShowDownloadVideoDialogTask(this, videoInfo));
    }
}
