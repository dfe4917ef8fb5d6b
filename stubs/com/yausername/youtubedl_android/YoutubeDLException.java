// Stand-in for youtubedl-android (com.yausername.youtubedl_android, not served in the form the code uses):
// the exception YoutubeDL.getInfo throws when no video is found or the page can't be read.
package com.yausername.youtubedl_android;

public class YoutubeDLException extends Exception {
    public YoutubeDLException(String message) {
        super(message);
    }

    public YoutubeDLException(String message, Throwable cause) {
        super(message, cause);
    }
}
