/*
 * Handles a click on a video preview. It either hands the media item to a globally configured
 * playback callback or opens the library's video player activity with the stored path. The media,
 * path and container are captured when the listener is built, so each listener always plays the
 * same item.
 */
package app.preview.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnVideoSelectedPlayCallback;
import com.luck.picture.lib.tools.JumpUtils;

public final class PreviewVideoClickListener implements View.OnClickListener {
    public final LocalMedia media;
    public final String videoPath;
    public final ViewGroup container;

    public PreviewVideoClickListener(LocalMedia media, String videoPath, ViewGroup container) {
        this.media = media;
        this.videoPath = videoPath;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        LocalMedia media = this.media;
        String videoPath = this.videoPath;
        ViewGroup container = this.container;

        Intent intent;
        Bundle bundle;
        // A callback set on PictureSelectionConfig takes precedence, and the built-in player is
        // then not started at all.
        OnVideoSelectedPlayCallback<LocalMedia> callback = PictureSelectionConfig.customVideoPlayCallback;
        if (callback != null) {
            callback.startPlayVideo(media);
        } else {
            intent = new Intent();
            bundle = new Bundle();
            bundle.putBoolean("isExternalPreviewVideo", true);
            bundle.putString("videoPath", videoPath);
            intent.putExtras(bundle);
            // The bundle carries the external-preview flag and the video path. The container's
            // context is used to start the player, and PREVIEW_VIDEO_CODE is passed as the request
            // code.
            JumpUtils.startPictureVideoPlayActivity(container.getContext(), bundle, PictureConfig.PREVIEW_VIDEO_CODE);
        }
    }
}
