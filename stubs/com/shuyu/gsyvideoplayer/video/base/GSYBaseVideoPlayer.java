// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the base player view; plays
// through the platform VideoView.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GSYBaseVideoPlayer extends FrameLayout {
    private static final Set<GSYBaseVideoPlayer> PLAYERS = Collections.newSetFromMap(new WeakHashMap<>());
    protected final VideoView videoView;
    protected String url;
    protected String title;
    private int pausedAt;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        PLAYERS.add(this);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored here, while the library can cache the stream to disk as it
        // plays.
        this.url = url;
        this.title = title;
        return url != null;
    }

    public void startPlayLogic() {
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            pausedAt = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void onVideoResume() {
        if (url != null && pausedAt > 0) {
            videoView.seekTo(pausedAt);
            videoView.start();
            pausedAt = 0;
        }
    }

    public void release() {
        videoView.stopPlayback();
    }

    public static void releaseAll() {
        for (GSYBaseVideoPlayer player : PLAYERS.toArray(new GSYBaseVideoPlayer[0])) {
            player.release();
        }
    }
}
