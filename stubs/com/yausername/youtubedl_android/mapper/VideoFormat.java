// Stand-in for youtubedl-android (com.yausername.youtubedl_android, not served in the form the code uses):
// one downloadable format of a video (Serializable: the app puts a list of them in a Bundle).
package com.yausername.youtubedl_android.mapper;

import java.io.Serializable;

public class VideoFormat implements Serializable {
    private String url;
    private String ext;
    private int height;
    private long filesize;

    public VideoFormat() {
    }

    public VideoFormat(String url, String ext, int height) {
        this.url = url;
        this.ext = ext;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public String getExt() {
        return ext;
    }

    public int getHeight() {
        return height;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }
}
