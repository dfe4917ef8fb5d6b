/*
 * Lists the socket transports with fixed numeric codes that skip 4 and 5, and gives each a
 * one-letter tag.
 */
package app.vpn.socket;

public enum SocketType {
    NONE(0),
    UDP(1),
    TCP(2),
    TLS(3),
    WS(6),
    CLOUDFLARE(7);

    public final int value;

    private SocketType(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The tag is chosen by value, not by constant. TLS gets "S" and TCP gets "T", so the tags
        // stay distinct.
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
