/*
 * Event posted through LiveEventBus to report whether fetching a stream URL worked, carrying the
 * resulting VideoInfo. Both values can be replaced through setters after construction.
 */
package com.sec.light.browser.ui.main.liveevent;

import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.yausername.youtubedl_android.mapper.VideoInfo;

public class FetchStreamUrlSuccessEvent implements LiveEvent {
  /**
   * Boxed, so it can be null; unboxing a null value in a condition throws NullPointerException.
   */
  private Boolean isFetchStreamUrlSuccess;
  private VideoInfo fetchStreamVideo;

  public FetchStreamUrlSuccessEvent(Boolean isFetchStreamUrlSuccess, VideoInfo videoInfo){
    this.isFetchStreamUrlSuccess = isFetchStreamUrlSuccess;
    this.fetchStreamVideo = videoInfo;
  }

  public Boolean getFetchStreamUrlSuccess() {
    return isFetchStreamUrlSuccess;
  }

  public VideoInfo getFetchStreamVideo() {
    return fetchStreamVideo;
  }

  public void setFetchStreamUrlSuccess(Boolean fetchStreamUrlSuccess) {
    isFetchStreamUrlSuccess = fetchStreamUrlSuccess;
  }

  public void setFetchStreamVideo(VideoInfo videoInfo) {
    fetchStreamVideo = videoInfo;
  }
}
