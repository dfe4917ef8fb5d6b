package app.vpn.socket;

import java.util.LinkedHashMap;
import java.util.Map;

public enum SocketType {
    NONE(0),
    UDP(1),
    TCP(2),
    TLS(3),
    WS(6),
    CLOUDFLARE(7);

    public final int value;

    // Builds a lookup map by value; the map is not kept.
    static {
        int i = 0;
        SocketType[] types = values();
        int capacity = kotlin.collections.MapsKt.mapCapacity(6);
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map map = new LinkedHashMap<>(initialCapacity);
        for (; i < 6; i++) {
            SocketType type = types[i];
            map.put(type.value, type);
        }
    }

    private SocketType(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        if (this.value == 0) {
            return "N";
        } else if (this.value == 1) {
            return "U";
        } else if (this.value == 2) {
            return "T";
        } else if (this.value == 3) {
            return "S";
        } else if (this.value == 6) {
            return "W";
        } else if (this.value == 7) {
            return "C";
        }

        return "Unknown";
    }
}
