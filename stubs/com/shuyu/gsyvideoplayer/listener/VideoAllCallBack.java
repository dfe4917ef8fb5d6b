// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): player event callbacks
// (the app only clears them).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
