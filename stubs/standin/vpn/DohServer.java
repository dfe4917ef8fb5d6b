// Stand-in for the DNS-over-HTTPS servers (JSON API: GET <base>dns-query?name=&type=), on
// 127.0.0.1 over plain HTTP; the app reaches it through its "doh_base_urls" setting. It answers
// from its own zone: the API host list (TXT, Base64 of comma-separated hosts), the websocket and
// TXT-list host names (CNAME, ending in a dot), and server addresses per country and in all
// (TXT, ';'-separated big-endian uint32 values) computed from ServerData.
package standin.vpn;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class DohServer implements AutoCloseable {
    public static final String WS_HOST = "ws.standin.test";
    public static final String TXT_HOST = "txt.standin.test";

    private final HttpServer server;
    private final ServerData data;
    private final List<String> apiHosts;
    public final AtomicInteger queries = new AtomicInteger();

    public DohServer(ServerData data, List<String> apiHosts) throws IOException {
        this.data = data;
        this.apiHosts = apiHosts;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        queries.incrementAndGet();
        Map<String, String> q = BackendApiServer.query(ex.getRequestURI().getRawQuery());
        String name = q.getOrDefault("name", "").toLowerCase();
        // Only the names TXT and CNAME work as a type here, in any case. A numeric type such as
        // 16, which the public DoH JSON APIs also accept, gets no answer.
        String type = q.getOrDefault("type", "").toUpperCase();
        List<Object> answers = new ArrayList<>();
        if (type.equals("TXT")) {
            String txt = txt(name);
            if (txt != null) answers.add(answer(name, 16, "\"" + txt + "\""));
        } else if (type.equals("CNAME")) {
            String target = cname(name);
            if (target != null) answers.add(answer(name, 5, target + "."));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        // Any query without an answer gets Status 3 (NXDOMAIN), even a known name asked for
        // another type; a real resolver answers that with Status 0 and no Answer. The reply also
        // has no Question section, which the public JSON APIs always include.
        body.put("Status", answers.isEmpty() ? 3 : 0);
        body.put("TC", false);
        body.put("RD", true);
        body.put("RA", true);
        body.put("AD", false);
        body.put("CD", false);
        if (!answers.isEmpty()) body.put("Answer", answers);
        byte[] out = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/dns-json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String cname(String name) {
        if (name.equals("c.dnsrelay.example")) return WS_HOST;
        if (name.equals("txt.dnsrelay.example")) return TXT_HOST;
        return null;
    }

    private String txt(String name) {
        if (name.equals("txt.hostlist.example")) {
            return Base64.getEncoder().encodeToString(String.join(",", apiHosts).getBytes(StandardCharsets.UTF_8));
        }
        String suffix = "." + TXT_HOST;
        if (!name.endsWith(suffix)) return null;
        String label = name.substring(0, name.length() - suffix.length());
        Map<String, List<ServerData.Row>> byCountry = data.byCountry();
        if (label.startsWith("n-")) {
            List<ServerData.Row> rows = byCountry.get(label.substring(2));
            return rows == null ? null : String.valueOf(rows.size());
        }
        // "<cc><bucket>" or "all<bucket>": ten addresses a bucket
        int i = label.length();
        while (i > 0 && Character.isDigit(label.charAt(i - 1))) i--;
        if (i == label.length() || i == 0) return null;
        String key = label.substring(0, i);
        int bucket = Integer.parseInt(label.substring(i));
        List<ServerData.Row> rows = key.equals("all") ? data.rows : byCountry.get(key);
        if (rows == null || rows.isEmpty()) return null;
        // a country's buckets follow n-<cc> (count/10 of them); the 40 "all" buckets each hold up to
        // ten addresses taken round the table from their own starting row
        int start = key.equals("all") ? bucket % rows.size() : bucket * 10;
        int count = key.equals("all") ? Math.min(10, rows.size()) : Math.min(10, rows.size() - start);
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < count; k++) {
            if (sb.length() > 0) sb.append(';');
            sb.append(uint32(rows.get((start + k) % rows.size()).ip));
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static long uint32(String ip) {
        try {
            long v = 0;
            for (byte b : InetAddress.getByName(ip).getAddress()) v = (v << 8) | (b & 0xff);
            return v;
        } catch (IOException e) {
            throw new IllegalArgumentException(ip, e);
        }
    }

    private static Map<String, Object> answer(String name, int type, String data) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("name", name + ".");
        a.put("type", type);
        a.put("TTL", 300);
        a.put("data", data);
        return a;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
