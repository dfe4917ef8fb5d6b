// Stand-in data for the VPN backend API and the DoH stand-in: the server table they compute their
// answers from (stubs/standin/vpn/servers.txt).
package standin.vpn;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ServerData {
    public static final Path DEFAULT = Paths.get("stubs", "standin", "vpn", "servers.txt");

    public static final class Row {
        public final String country, title, ip, vip, hostname;
        public final int port;

        Row(String country, String title, String ip, int port, String vip, String hostname) {
            this.country = country;
            this.title = title;
            this.ip = ip;
            this.port = port;
            this.vip = vip;
            this.hostname = hostname;
        }
    }

    public final List<Row> rows = new ArrayList<>();

    /** Reads the table; rows with port 0 get vpnPort, and so does a host name ending in ":0". */
    public static ServerData load(Path file, int vpnPort) throws IOException {
        ServerData data = new ServerData();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(",");
            int port = Integer.parseInt(f[3].trim());
            String hostname = f.length > 5 ? f[5].trim() : "";
            if (hostname.endsWith(":0")) hostname = hostname.substring(0, hostname.length() - 1) + vpnPort;
            data.rows.add(new Row(f[0].trim(), f[1].trim(), f[2].trim(), port == 0 ? vpnPort : port, f[4].trim(), hostname));
        }
        return data;
    }

    public Map<String, List<Row>> byCountry() {
        Map<String, List<Row>> map = new LinkedHashMap<>();
        for (Row r : rows) map.computeIfAbsent(r.country, k -> new ArrayList<>()).add(r);
        return map;
    }

    /** The server with this vip; without one (an address from the TXT lists), the first at ip in country (any, if empty). */
    public Row find(String vip, String ip, String country) {
        for (Row r : rows) {
            if (vip.isEmpty() ? r.ip.equals(ip) && (country.isEmpty() || r.country.equals(country)) : r.vip.equals(vip)) return r;
        }
        return null;
    }
}
