package app.browser.download;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Pages and videos for the downloader, served on 127.0.0.1: /two.html names two video sources,
 * /none.html none; /clip_720p.mp4 and /clip_360p.mp4 are the files.
 */
final class VideoPageServer implements AutoCloseable {
    static final int CLIP_BYTES = 64 * 1024;
    private final HttpServer server;

    VideoPageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page("/two.html", "<html><head><title>Two clips</title></head><body>"
                + "<video poster=\"/poster.jpg\" data-duration=\"75\">"
                + "<source src=\"/clip_720p.mp4\" type=\"video/mp4\"><source src=\"clip_360p.mp4\" type=\"video/mp4\">"
                + "</video></body></html>");
        page("/none.html", "<html><head><title>Text only</title></head><body><p>No video here.</p></body></html>");
        server.createContext("/clip_", exchange -> {
            byte[] body = new byte[CLIP_BYTES];
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private void page(String path, String html) {
        server.createContext(path, exchange -> {
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
