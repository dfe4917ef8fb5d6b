// Stand-in for youtubedl-android (com.yausername.youtubedl_android, not served in the form the code uses):
// instead of running the bundled Python youtube-dl, getInfo reads the page itself (with the request's
// user agent, referer and cookie header) and collects the video links it names: a direct video
// response, <video>/<source> src, og:video and links ending in a video extension.
package com.yausername.youtubedl_android;

import android.content.Context;

import com.yausername.youtubedl_android.mapper.VideoFormat;
import com.yausername.youtubedl_android.mapper.VideoInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeDL {
    private static final YoutubeDL INSTANCE = new YoutubeDL();
    private static final int MAX_PAGE = 2 * 1024 * 1024;
    private static final Pattern TAG_SRC = Pattern.compile("<(?:video|source)\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern LINK = Pattern.compile("[\"'(]([^\"'()\\s<>]+\\.(?:mp4|mov|3gpp|3gp|avi)(?:\\?[^\"'()\\s<>]*)?)[\"')]", Pattern.CASE_INSENSITIVE);
    private static final Pattern HEIGHT = Pattern.compile("(\\d{3,4})p", Pattern.CASE_INSENSITIVE);
    private boolean initialized;

    public static YoutubeDL getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) throws YoutubeDLException {
        // Nothing is unpacked here, so this never fails, while the library's init installs its
        // bundled Python and youtube-dl and throws when that fails.
        initialized = true;
    }

    public VideoInfo getInfo(YoutubeDLRequest request) throws YoutubeDLException, InterruptedException {
        String pageUrl = request.getUrl();
        try {
            URLConnection connection = new URL(pageUrl).openConnection();
            // Only --user-agent, --referer and --add-header have any effect here, while the
            // library hands every option to youtube-dl.
            String userAgent = request.getOption("--user-agent");
            if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
            String referer = request.getOption("--referer");
            if (referer != null) connection.setRequestProperty("Referer", referer);
            String header = request.getOption("--add-header");
            if (header != null && header.indexOf(':') > 0) {
                int i = header.indexOf(':');
                connection.setRequestProperty(header.substring(0, i), header.substring(i + 1));
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            VideoInfo info = new VideoInfo();
            info.webpageUrl = pageUrl;
            String type = connection.getContentType();
            if (type != null && type.toLowerCase().startsWith("video/")) {
                long length = connection.getContentLengthLong();
                if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
                String url = connection.getURL().toString();
                VideoFormat format = new VideoFormat(url, extOf(url, type), heightOf(url));
                format.setFilesize(length);
                info.formats.add(format);
                info.title = nameOf(url);
            } else {
                String html = read(connection);
                URL base = connection.getURL();
                Set<String> links = new LinkedHashSet<>();
                collect(TAG_SRC, html, base, links);
                String ogVideo = meta(html, "og:video");
                if (ogVideo == null) ogVideo = meta(html, "og:video:url");
                if (ogVideo != null) links.add(resolve(base, ogVideo));
                collect(LINK, html, base, links);
                for (String link : links) {
                    info.formats.add(new VideoFormat(link, extOf(link, null), heightOf(link)));
                }
                String title = meta(html, "og:title");
                if (title == null) {
                    Matcher m = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE).matcher(html);
                    if (m.find()) title = m.group(1).trim();
                }
                info.title = title != null && !title.isEmpty() ? title : nameOf(pageUrl);
                Matcher poster = Pattern.compile("\\bposter\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(html);
                String thumb = poster.find() ? poster.group(1) : meta(html, "og:image");
                info.thumbnail = thumb != null ? resolve(base, thumb) : null;
                Matcher duration = Pattern.compile("data-duration\\s*=\\s*[\"'](\\d+)", Pattern.CASE_INSENSITIVE).matcher(html);
                if (duration.find()) info.duration = Integer.parseInt(duration.group(1));
            }
            if (info.formats.isEmpty()) {
                throw new YoutubeDLException("No video found on " + pageUrl);
            }
            // The tallest format wins, and on equal heights the earlier link stays: with
            // /clip_720p.mp4 and clip_360p.mp4 the heights are 720 and 360, so the 720 link is
            // chosen; youtube-dl picks through its own format selector instead.
            VideoFormat best = info.formats.get(0);
            for (VideoFormat format : info.formats) {
                if (format.getHeight() > best.getHeight()) best = format;
            }
            info.url = best.getUrl();
            info.ext = best.getExt();
            info.height = best.getHeight();
            // formatId is the chosen link's position in formats, not a youtube-dl format code.
            info.formatId = String.valueOf(info.formats.indexOf(best));
            info.thumbnails.add(info.thumbnail != null ? info.thumbnail : "");
            return info;
        } catch (IOException | RuntimeException e) {
            throw new YoutubeDLException("Unable to read " + pageUrl + ": " + e.getMessage(), e);
        }
    }

    private static String read(URLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0 && out.size() < MAX_PAGE) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    private static void collect(Pattern pattern, String html, URL base, Set<String> links) {
        Matcher m = pattern.matcher(html);
        while (m.find()) links.add(resolve(base, m.group(1).replace("&amp;", "&")));
    }

    private static String meta(String html, String property) {
        Matcher m = Pattern.compile("<meta\\b[^>]*(?:property|name)\\s*=\\s*[\"']" + Pattern.quote(property)
                + "[\"'][^>]*\\bcontent\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(html);
        return m.find() ? m.group(1) : null;
    }

    private static String resolve(URL base, String link) {
        try {
            return new URL(base, link).toString();
        } catch (IOException e) {
            return link;
        }
    }

    private static String extOf(String url, String contentType) {
        String path = url.replaceAll("[?#].*$", "");
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/')) return path.substring(dot + 1).toLowerCase();
        if (contentType != null && contentType.contains("/")) {
            String sub = contentType.substring(contentType.indexOf('/') + 1).replaceAll(";.*$", "").trim();
            return "quicktime".equals(sub) ? "mov" : sub;
        }
        return "mp4";
    }

    /**
     * The height is the last three- or four-digit number before a "p" in the URL, or 0 if there is
     * none, so "slow_480p.mp4" gives 480; youtube-dl reports the stream's real height.
     */
    private static int heightOf(String url) {
        Matcher m = HEIGHT.matcher(url);
        int height = 0;
        while (m.find()) height = Integer.parseInt(m.group(1));
        return height;
    }

    private static String nameOf(String url) {
        String path = url.replaceAll("[?#].*$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : (name.isEmpty() ? "video" : name);
    }
}
