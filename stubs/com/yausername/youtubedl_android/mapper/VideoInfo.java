// Stand-in for youtubedl-android (com.yausername.youtubedl_android, not served in the form the code uses):
// what youtube-dl reports about the video of one page.
package com.yausername.youtubedl_android.mapper;

import java.util.ArrayList;
import java.util.List;

public class VideoInfo {
    public String title;
    public String ext;
    public int duration;
    /**
     * YoutubeDL.getInfo here never sets these two, so they stay null.
     */
    public String manifestUrl;
    public String playerUrl;
    public String url;
    public String webpageUrl;
    public String formatId;
    public String thumbnail;
    public int height;
    public List<VideoFormat> formats = new ArrayList<>();
    public List<String> thumbnails = new ArrayList<>();

    public List<VideoFormat> getFormats() {
        return formats;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This is the same as title here, while the library keeps youtube-dl's fulltitle as a separate
     * field.
     */
    public String getFulltitle() {
        return title;
    }

    public String getExt() {
        return ext;
    }

    public int getDuration() {
        return duration;
    }

    public String getManifestUrl() {
        return manifestUrl;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getFormatId() {
        return formatId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public int getHeight() {
        return height;
    }
}
