// Stand-in for the web sites and media hosts the video downloader reads (pages with <video> sources,
// and the video files themselves), served over plain HTTP on 127.0.0.1: /two.html names two video
// sources, /none.html none, /slow.html one slow source; /clip_720p.mp4, /clip_360p.mp4 and
// /slow_480p.mp4 are the files (CLIP_BYTES each, with byte ranges as media hosts answer them; the
// slow one comes 2 KB every 250 ms, so a download of it can be paused and resumed). Written on a
// plain socket so the headers go out spelled as real servers spell them ("Content-Length": Aria
// looks it up by that exact name).
package standin.media;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VideoSiteServer implements AutoCloseable {
    public static final int CLIP_BYTES = 64 * 1024;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private final ServerSocket socket;

    public VideoSiteServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> answer(client), "video-site").start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "video-site-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + path;
    }

    private static String page(String path) {
        switch (path) {
            case "/two.html":
                return "<html><head><title>Two clips</title></head><body>"
                        + "<video poster=\"/poster.jpg\" data-duration=\"75\">"
                        + "<source src=\"/clip_720p.mp4\" type=\"video/mp4\"><source src=\"clip_360p.mp4\" type=\"video/mp4\">"
                        + "</video></body></html>";
            case "/slow.html":
                return "<html><head><title>Slow clip</title></head><body>"
                        + "<video><source src=\"/slow_480p.mp4\" type=\"video/mp4\"></video></body></html>";
            case "/none.html":
                return "<html><head><title>Text only</title></head><body><p>No video here.</p></body></html>";
            default:
                return null;
        }
    }

    private void answer(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = String.valueOf(in.readLine()).split(" ");
            String range = null;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase(Locale.ROOT).startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            String path = request.length > 1 ? request[1].split("\\?")[0] : "/";
            boolean head = "HEAD".equals(request[0]);
            OutputStream out = c.getOutputStream();
            String html = page(path);
            if (html != null) {
                send(out, "200 OK", "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null, head, false);
            } else if (path.startsWith("/clip_") || path.startsWith("/slow_")) {
                // The body is CLIP_BYTES zero bytes, not playable video as a real media host would
                // send.
                byte[] clip = new byte[CLIP_BYTES];
                Matcher m = range == null ? null : RANGE.matcher(range);
                // Only the single forms bytes=N- and bytes=N-M are honoured; a suffix range such
                // as bytes=-500, or a list of ranges, gets the whole clip with 200, where real
                // hosts send 206 with just those bytes.
                if (m != null && m.matches()) {
                    int from = Integer.parseInt(m.group(1));
                    int to = m.group(2).isEmpty() ? CLIP_BYTES - 1 : Math.min(Integer.parseInt(m.group(2)), CLIP_BYTES - 1);
                    byte[] part = java.util.Arrays.copyOfRange(clip, from, to + 1);
                    send(out, "206 Partial Content", "video/mp4", part, "bytes " + from + "-" + to + "/" + CLIP_BYTES, head,
                            path.startsWith("/slow_"));
                } else {
                    send(out, "200 OK", "video/mp4", clip, null, head, path.startsWith("/slow_"));
                }
            } else {
                send(out, "404 Not Found", "text/plain", new byte[0], null, head, false);
            }
        } catch (IOException ignored) {
            // The client went away.
        }
    }

    private static void send(OutputStream out, String status, String type, byte[] body, String contentRange, boolean head,
                             boolean slow) throws IOException {
        // Every reply closes the connection, so each request needs a new socket, while HTTP/1.1
        // servers usually keep the connection open.
        StringBuilder headers = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n")
                .append("Content-Type: ").append(type).append("\r\n")
                .append("Content-Length: ").append(body.length).append("\r\n")
                .append("Accept-Ranges: bytes\r\nConnection: close\r\n");
        if (contentRange != null) {
            headers.append("Content-Range: ").append(contentRange).append("\r\n");
        }
        out.write(headers.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        for (int at = 0; !head && at < body.length; at += slow ? 2048 : body.length) {
            out.write(body, at, Math.min(slow ? 2048 : body.length, body.length - at));
            out.flush();
            if (slow) {
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        out.flush();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
