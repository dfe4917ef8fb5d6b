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

    public DownloadFabClickListener(StreamUrlObserver streamUrlObserver, VideoInfo videoInfo2) {
        this.owner = streamUrlObserver;
        this.videoInfo = videoInfo2;
    }

    @Override
    public final void onClick(View view) {
        // Storage permissions are requested first. On grant, the callback creates the download
        // folder and publishes the video info to streamInfoLiveData.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this.owner.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                DownloadUtils.createDownloadDirectory(owner.activity.getUserPreferences().getDownloadDirectory());
                owner.activity.getStreamViewModel().streamInfoLiveData.setValue(videoInfo);
            }

            @Override
            public void onDenied(String str) {
                Intrinsics.checkNotNullParameter(str, "permission");
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(owner.activity, "PermissionsResult onDenied", 1).show();
            }
        });
        // These visibility changes run right away, not after the permission result, so the icons
        // switch even when permission is denied.
        ImageView imageView = (ImageView) this.owner.activity.findCachedViewById(R.id.download_fab_no_found);
        Intrinsics.checkNotNullExpressionValue(imageView, "download_fab_no_found");
        imageView.setVisibility(0);
        ImageView imageView2 = (ImageView) this.owner.activity.findCachedViewById(R.id.download_fab);
        Intrinsics.checkNotNullExpressionValue(imageView2, "download_fab");
        imageView2.setVisibility(8);
        ImageView imageView3 = (ImageView) this.owner.activity.findCachedViewById(R.id.download_fab_loading);
        Intrinsics.checkNotNullExpressionValue(imageView3, "download_fab_loading");
        imageView3.setVisibility(8);
    }
}
