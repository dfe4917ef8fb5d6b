/*
 * Plays one video full screen with GSYVideoPlayer, taking its URL and title from the "video_url"
 * and "video_name" intent extras. onCreate sets up the player and starts playback, onPause and
 * onResume forward the lifecycle to the player, and onDestroy releases all videos and the
 * orientation listener. A back press in landscape clicks the fullscreen button instead of leaving.
 */
package com.sec.light.browser.ui.main.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.player.click.BackClickListener;
import app.player.click.ResolveClickListener;

import com.sec.light.browser.R;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class LocalVideoPlayerActivity extends AppCompatActivity {

  public StandardGSYVideoPlayer player;

  public OrientationUtils orientationUtils;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView, otherwise Android throws an
    // AndroidRuntimeException.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_simple_play);
    Intent intent = getIntent();
    String videoUrl = intent.getStringExtra("video_url");
    String videoName = intent.getStringExtra("video_name");
    player = findViewById(R.id.video_player);
    player.setUp(videoUrl, true, videoName);
    player.getTitleTextView().setVisibility(View.VISIBLE);
    player.getBackButton().setVisibility(View.VISIBLE);
    // Tracks the player's screen orientation; onBackPressed reads its screen type to choose
    // between leaving full screen and closing.
    orientationUtils = new OrientationUtils(this, player);
    player.getFullscreenButton().setOnClickListener(new ResolveClickListener(this));
    player.setIsTouchWiget(true);
    player.getBackButton().setOnClickListener(new BackClickListener(this));
    player.startPlayLogic();
  }

  @Override
  public void onBackPressed() {
    // While the screen is in landscape, back presses the fullscreen button instead of leaving.
    if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      player.getFullscreenButton().performClick();
      return;
    }

    // Detaches the player's callbacks before the activity finishes.
    player.setVideoAllCallBack(null);
    super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases every video held by GSYVideoManager, not only this player's.
    GSYVideoManager.releaseAllVideos();
    if (orientationUtils != null) {
      orientationUtils.releaseListener();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pauses playback while the activity is not in the foreground; onResume continues it.
    player.onVideoPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    player.onVideoResume();
  }
}
