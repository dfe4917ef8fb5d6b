/*
 * Click handler for the download button. It requests the storage permissions and, once they are
 * granted, creates the download directory and publishes the captured VideoInfo on the stream view
 * model's streamInfoLiveData. Right after making the request, it sets the three button icons so
 * that only the no-found one is visible.
 */
package app.browser.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sec.light.browser.R;
import com.yausername.youtubedl_android.mapper.VideoInfo;

import app.download.DownloadUtils;
import kotlin.jvm.internal.Intrinsics;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;

public final class DownloadFabClickListener implements View.OnClickListener {
    public final StreamUrlObserver owner;
    public final VideoInfo videoInfo;

    public DownloadFabClickListener(StreamUrlObserver streamUrlObserver, VideoInfo videoInfo) {
        this.owner = streamUrlObserver;
        this.videoInfo = videoInfo;
    }

    @Override
    public final void onClick(View view) {
        // The permission result arrives through the callbacks below. The code after this call runs
        // without waiting for that result.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this.owner.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                DownloadUtils.createDownloadDirectory(owner.activity.getUserPreferences().getDownloadDirectory());
                // The activity comes from the owning StreamUrlObserver. The value published is the
                // videoInfo captured at construction.
                owner.activity.getStreamViewModel().streamInfoLiveData.setValue(videoInfo);
            }

            @Override
            public void onDenied(String permission) {
                Intrinsics.checkNotNullParameter(permission, "permission");
                // On denial nothing is created or published; only a toast is shown.
                Toast.makeText(owner.activity, "PermissionsResult onDenied", Toast.LENGTH_LONG).show();
            }
        });
        // These three visibility changes happen whatever the permission outcome turns out to be.
        ImageView notFoundIcon = (ImageView) this.owner.activity.findCachedViewById(R.id.download_fab_no_found);
        Intrinsics.checkNotNullExpressionValue(notFoundIcon, "download_fab_no_found");
        notFoundIcon.setVisibility(View.VISIBLE);
        ImageView downloadFab = (ImageView) this.owner.activity.findCachedViewById(R.id.download_fab);
        Intrinsics.checkNotNullExpressionValue(downloadFab, "download_fab");
        downloadFab.setVisibility(View.GONE);
        ImageView loadingIcon = (ImageView) this.owner.activity.findCachedViewById(R.id.download_fab_loading);
        Intrinsics.checkNotNullExpressionValue(loadingIcon, "download_fab_loading");
        loadingIcon.setVisibility(View.GONE);
    }
}
