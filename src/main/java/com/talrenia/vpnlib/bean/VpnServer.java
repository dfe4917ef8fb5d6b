/*
 * Mutable, Serializable description of one VPN endpoint: its location (country, title, hostname,
 * ip, port), its vip, sn and ticket strings, two extras, and usage figures (ping, last connect
 * time, byte totals). The constructor, the setters and reset never store null in a String field,
 * because each one either checks for null or writes an empty string. The masked constructor fills
 * in defaults and then delegates to the full one. reset clears the same object in place instead of
 * building a new one.
 */
package com.talrenia.vpnlib.bean;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VpnServer implements Serializable {
    private String country;
    private String extras1;
    private String extras2;
    private String hostname;
    private String ip;
    private long lastConnectTime;
    private long ping;
    private int port;
    private String sn;
    private String ticket;
    private String title;
    private long totalDownloadBytes;
    private long totalUploadBytes;
    private String vip;

    /**
     * Every String argument goes through Intrinsics.checkNotNullParameter, which throws on null,
     * so a newly built server holds no null string. The numeric arguments are stored unchecked, so
     * a negative port or ping is accepted.
     */
    public VpnServer(String country, String title, String hostname, String ip, int port, String vip, long ping, long lastConnectTime, long totalDownloadBytes, long totalUploadBytes, String sn, String ticket, String extras1, String extras2) {
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        Intrinsics.checkNotNullParameter(ip, "ip");
        Intrinsics.checkNotNullParameter(vip, "vip");
        Intrinsics.checkNotNullParameter(sn, "sn");
        Intrinsics.checkNotNullParameter(ticket, "ticket");
        Intrinsics.checkNotNullParameter(extras1, "extras1");
        Intrinsics.checkNotNullParameter(extras2, "extras2");
        this.country = country;
        this.title = title;
        this.hostname = hostname;
        this.ip = ip;
        this.port = port;
        this.vip = vip;
        this.ping = ping;
        this.lastConnectTime = lastConnectTime;
        this.totalDownloadBytes = totalDownloadBytes;
        this.totalUploadBytes = totalUploadBytes;
        this.sn = sn;
        this.ticket = ticket;
        this.extras1 = extras1;
        this.extras2 = extras2;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getExtras1() {
        return this.extras1;
    }

    public final String getExtras2() {
        return this.extras2;
    }

    public final String getHostname() {
        return this.hostname;
    }

    public final String getIp() {
        return this.ip;
    }

    public final long getLastConnectTime() {
        return this.lastConnectTime;
    }

    public final long getPing() {
        return this.ping;
    }

    public final int getPort() {
        return this.port;
    }

    public final String getSn() {
        return this.sn;
    }

    public final String getTicket() {
        return this.ticket;
    }

    public final String getTitle() {
        return this.title;
    }

    public final long getTotalDownloadBytes() {
        return this.totalDownloadBytes;
    }

    public final long getTotalUploadBytes() {
        return this.totalUploadBytes;
    }

    public final String getVip() {
        return this.vip;
    }

    /**
     * Blanks the record in place instead of nulling it: strings become "" and numbers become zero,
     * so getters still never return null. Any other holder of this instance sees the change.
     */
    public final void reset() {
        this.country = "";
        this.title = "";
        this.hostname = "";
        this.ip = "";
        this.port = 0;
        this.vip = "";
        this.ping = 0L;
        this.lastConnectTime = 0L;
        this.totalDownloadBytes = 0L;
        this.totalUploadBytes = 0L;
        this.sn = "";
        this.ticket = "";
        this.extras1 = "";
        this.extras2 = "";
    }

    /**
     * Each String setter throws on null, as the constructor does; the long and int setters below
     * accept any value.
     */
    public final void setCountry(String country) {
        Intrinsics.checkNotNullParameter(country, "<set-?>");
        this.country = country;
    }

    public final void setExtras1(String extras1) {
        Intrinsics.checkNotNullParameter(extras1, "<set-?>");
        this.extras1 = extras1;
    }

    public final void setExtras2(String extras2) {
        Intrinsics.checkNotNullParameter(extras2, "<set-?>");
        this.extras2 = extras2;
    }

    public final void setHostname(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "<set-?>");
        this.hostname = hostname;
    }

    public final void setIp(String ip) {
        Intrinsics.checkNotNullParameter(ip, "<set-?>");
        this.ip = ip;
    }

    public final void setLastConnectTime(long lastConnectTime) {
        this.lastConnectTime = lastConnectTime;
    }

    public final void setPing(long ping) {
        this.ping = ping;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final void setSn(String sn) {
        Intrinsics.checkNotNullParameter(sn, "<set-?>");
        this.sn = sn;
    }

    public final void setTicket(String ticket) {
        Intrinsics.checkNotNullParameter(ticket, "<set-?>");
        this.ticket = ticket;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setTotalDownloadBytes(long totalDownloadBytes) {
        this.totalDownloadBytes = totalDownloadBytes;
    }

    public final void setTotalUploadBytes(long totalUploadBytes) {
        this.totalUploadBytes = totalUploadBytes;
    }

    public final void setVip(String vip) {
        Intrinsics.checkNotNullParameter(vip, "<set-?>");
        this.vip = vip;
    }

    /**
     * Joins five fields with colons in the order title, hostname, ip, vip, ping. Port, country and
     * the counters are left out, so two servers that differ only in port print the same. With vip
     * "1" and ping 35, the string ends in ":1:35".
     */
    @Override
    public String toString() {
        return this.title + ':' + this.hostname + ':' + this.ip + ':' + this.vip + ':' + this.ping;
    }

    /**
     * Fills in defaults chosen by bits of mask before delegating. Bit 64 gives a ping of 2000;
     * bits 128, 256 and 512 zero lastConnectTime and the two byte totals; bits 1024 to 8192 blank
     * sn, ticket, extras1 and extras2. Bits below 64 are never tested, so country through vip are
     * always taken as passed and must still be non-null. Example: mask 1088 (64+1024) yields ping
     * 2000 and sn "" whatever ping and sn were passed; marker is not read.
     */
    public VpnServer(String country, String title, String hostname, String ip, int port, String vip, long ping, long lastConnectTime, long totalDownloadBytes, long totalUploadBytes, String sn, String ticket, String extras1, String extras2, int mask, DefaultConstructorMarker marker) {
        this(country, title, hostname, ip, port, vip, (mask & 64) != 0 ? 2000L : ping, (mask & 128) != 0 ? 0L : lastConnectTime, (mask & 256) != 0 ? 0L : totalDownloadBytes, (mask & 512) != 0 ? 0L : totalUploadBytes, (mask & 1024) != 0 ? "" : sn, (mask & 2048) != 0 ? "" : ticket, (mask & 4096) != 0 ? "" : extras1, (mask & 8192) != 0 ? "" : extras2);
    }
}
