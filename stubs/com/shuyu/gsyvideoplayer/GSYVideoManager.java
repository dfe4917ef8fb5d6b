// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the player manager; releases
// the players the stand-in views created.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer.releaseAll();
    }
}
