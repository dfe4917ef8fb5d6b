/*
 * Connection ticket payload: country, title, icon, ip, port, vip, sn and ticket strings and an
 * expiry value, read by Gson through field names.
 */
package com.talrenia.vpnlib.remote.bean;

import kotlin.jvm.internal.Intrinsics;

public final class TicketData {
    private String country;
    /**
     * expire_time keeps its underscore because the field name is the JSON key; renaming it would
     * stop the value being read. Its unit is not fixed here.
     */
    private long expire_time;
    private String icon;
    private String ip;
    /**
     * port is a long here but an int in VpnServer, so copying it across needs a narrowing cast,
     * which wraps values above Integer.MAX_VALUE.
     */
    private long port;
    /**
     * sn and ticket start as "" and their setters reject null, unlike the other strings here,
     * which may be null.
     */
    private String sn = "";
    private String ticket = "";
    private String title;
    private String vip;

    public final String getCountry() {
        return this.country;
    }

    public final long getExpire_time() {
        return this.expire_time;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getIp() {
        return this.ip;
    }

    public final long getPort() {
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

    public final String getVip() {
        return this.vip;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setExpire_time(long expireTime) {
        this.expire_time = expireTime;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final void setPort(long port) {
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
        this.title = title;
    }

    public final void setVip(String vip) {
        this.vip = vip;
    }
}
