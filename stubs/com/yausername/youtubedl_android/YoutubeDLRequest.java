// Stand-in for youtubedl-android (com.yausername.youtubedl_android, not served in the form the code uses):
// a page URL plus youtube-dl command-line options.
package com.yausername.youtubedl_android;

import java.util.LinkedHashMap;
import java.util.Map;

public class YoutubeDLRequest {
    private final String url;
    private final Map<String, String> options = new LinkedHashMap<>();

    public YoutubeDLRequest(String url) {
        this.url = url;
    }

    public YoutubeDLRequest addOption(String option, String argument) {
        options.put(option, argument);
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getOption(String option) {
        return options.get(option);
    }
}
