// Stand-in for the VPN backend HTTP API (served over HTTPS on 127.0.0.1, the app reaching it through
// the API host names in its "vpnlib" preferences / the "alpsvpn" api_host_name): user registration
// with the server list, the country list, recommended servers, tickets and the client ip lookup,
// all computed from ServerData. Tickets are HMACs the stand-in VPN server checks.
package standin.vpn;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendApiServer implements AutoCloseable {
    /** Shared with StandInVpnServer: a ticket is sha256(SECRET + vip + sn), hex. */
    static final String SECRET = "standin-ticket-secret";

    private final HttpsServer server;
    private final ServerData data;
    private final Gson gson = new Gson();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    /** Client address prefix to country, for the ip lookup. */
    private final Map<String, String> ipCountries = new LinkedHashMap<>();

    public BackendApiServer(ServerData data) throws Exception {
        this.data = data;
        ipCountries.put("127.", "us");
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(StandInTls.serverContext()));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The host name to store in the app's settings ("127.0.0.1:port"). */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public int hits(String path) {
        AtomicInteger n = hits.get(path);
        return n == null ? 0 : n.get();
    }

    /** When set, the user and recommended-node answers list no servers (the country list and tickets still answer). */
    public volatile boolean noServers;

    public synchronized void setIpCountry(String addressPrefix, String country) {
        ipCountries.put(addressPrefix, country);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        switch (path) {
            case "/api/v1/users": {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("bundle", ex.getRequestHeaders().getFirst("bundle"));
                d.put("platform", q.get("platform"));
                d.put("username", q.get("device_id"));
                d.put("vip", noServers ? new ArrayList<>() : vips(null));
                ok(body, d);
                break;
            }
            case "/api/v1/nodes/country-list": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, List<ServerData.Row>> e : data.byCountry().entrySet()) {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("country", e.getKey());
                    c.put("total", e.getValue().size());
                    list.add(c);
                }
                ok(body, list);
                break;
            }
            case "/api/v2/vns/recmd-nodes": {
                String country = q.getOrDefault("country", "");
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("country", country);
                d.put("vip", noServers ? new ArrayList<>() : vips(country.isEmpty() || country.equals("all") ? null : country));
                ok(body, d);
                break;
            }
            case "/api/v1/vns/ticket": {
                ServerData.Row row = data.find(q.getOrDefault("vip", ""), q.getOrDefault("ip", ""), q.getOrDefault("country", ""));
                if (row == null) {
                    body.put("code", 404);
                    body.put("success", false);
                    body.put("message", "no such server");
                    break;
                }
                byte[] sn = new byte[8];
                new SecureRandom().nextBytes(sn);
                String snHex = hex(sn);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("country", row.country);
                d.put("expire_time", System.currentTimeMillis() / 1000 + 3600);
                d.put("icon", row.country);
                d.put("ip", row.ip);
                d.put("port", row.port);
                d.put("sn", snHex);
                d.put("ticket", ticket(row.vip, snHex));
                d.put("title", row.title);
                d.put("vip", row.vip);
                ok(body, d);
                break;
            }
            case "/api/cpi/ip-lookup": {
                String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("ip", ip);
                // The country comes only from the prefix table built here ("127." as us, plus
                // setIpCountry), with the longest matching prefix winning. An address that matches
                // no prefix gets an empty country, and the city is always empty, where a real
                // lookup service locates the address itself.
                d.put("country", countryOf(ip));
                d.put("city", "");
                body.put("code", 200);
                body.put("msg", "ok");
                body.put("status", "success");
                body.put("data", d);
                break;
            }
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
        }
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized String countryOf(String ip) {
        String best = "";
        String country = "";
        for (Map.Entry<String, String> e : ipCountries.entrySet()) {
            if (ip.startsWith(e.getKey()) && e.getKey().length() >= best.length()) {
                best = e.getKey();
                country = e.getValue();
            }
        }
        return country;
    }

    private List<Object> vips(String country) {
        List<Object> list = new ArrayList<>();
        int sort = 0;
        for (ServerData.Row r : data.rows) {
            if (country != null && !country.equals(r.country)) continue;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("country", r.country);
            v.put("hostname", r.hostname);
            v.put("icon", r.country);
            v.put("ip", r.ip);
            v.put("port", String.valueOf(r.port));
            v.put("recmd", "");
            v.put("sort", sort++);
            v.put("title", r.title);
            v.put("type", "vns");
            v.put("vip", r.vip);
            list.add(v);
        }
        return list;
    }

    private static void ok(Map<String, Object> body, Object d) {
        body.put("code", 200);
        body.put("success", true);
        body.put("message", "ok");
        body.put("data", d);
    }

    static String ticket(String vip, String snHex) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return hex(md.digest((SECRET + vip + snHex).getBytes(StandardCharsets.UTF_8))).substring(0, 32);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    public static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
