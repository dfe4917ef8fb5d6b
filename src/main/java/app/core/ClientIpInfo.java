/*
 * Plain holder for one ip lookup result. Any field may be null, and toString then prints it as
 * "null", as in "ip:<ip>,country:DE,city:null".
 */
package app.core;

public final class ClientIpInfo {
    public String ip;
    public String country;
    public String city;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ip:");
        builder.append(this.ip);
        builder.append(",country:");
        builder.append(this.country);
        builder.append(",city:");
        builder.append(this.city);
        return builder.toString();
    }
}
