/*
 * A mutable holder for one server record: thirteen String fields and two int fields, each read
 * through a getter and replaced through a setter, with no other logic. Every String starts as ""
 * and every int as 0. Eight of the String setters reject null through Kotlin's
 * Intrinsics.checkNotNullParameter, so those fields never hold null. The other five String setters
 * store whatever they are given.
 */
package com.talrenia.vpnlib.remote.bean;

import kotlin.jvm.internal.Intrinsics;

public final class Vip {
    /**
     * Because of these "" defaults, a fresh Vip returns "" and never null from every String
     * getter. Only setHostname, setRecmd, setSn, setTag and setTicket can later put null into a
     * field.
     */
    private String country = "";
    private String hostname = "";
    private String icon = "";
    private String ip = "";
    private String port = "";
    private String recmd = "";
    /**
     * rso and sort start at 0, and their setters accept any int, negative values included.
     */
    private int rso;
    private String situation = "";
    private String sn = "";
    private int sort;
    private String tag = "";
    private String ticket = "";
    private String title = "";
    private String type = "";
    private String vip = "";

    public final String getCountry() {
        return this.country;
    }

    public final String getHostname() {
        return this.hostname;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getIp() {
        return this.ip;
    }

    public final String getPort() {
        return this.port;
    }

    public final String getRecmd() {
        return this.recmd;
    }

    public final int getRso() {
        return this.rso;
    }

    public final String getSituation() {
        return this.situation;
    }

    public final String getSn() {
        return this.sn;
    }

    public final int getSort() {
        return this.sort;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getTicket() {
        return this.ticket;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    public final String getVip() {
        return this.vip;
    }

    public final void setCountry(String country) {
        // The check throws before the assignment, so a null argument leaves the previous country
        // in place. setIcon, setIp, setPort, setSituation, setTitle, setType and setVip use the
        // same pattern.
        Intrinsics.checkNotNullParameter(country, "<set-?>");
        this.country = country;
    }

    /**
     * Unlike setCountry, this setter stores its argument without the checkNotNullParameter call,
     * so null is accepted and later returned by the getter. setRecmd, setSn, setTag and setTicket
     * behave the same way.
     */
    public final void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public final void setIcon(String icon) {
        Intrinsics.checkNotNullParameter(icon, "<set-?>");
        this.icon = icon;
    }

    public final void setIp(String ip) {
        Intrinsics.checkNotNullParameter(ip, "<set-?>");
        this.ip = ip;
    }

    public final void setPort(String port) {
        // The port is held as text, and nothing here checks that it is numeric or within a port
        // range.
        Intrinsics.checkNotNullParameter(port, "<set-?>");
        this.port = port;
    }

    public final void setRecmd(String recmd) {
        this.recmd = recmd;
    }

    public final void setRso(int rso) {
        this.rso = rso;
    }

    public final void setSituation(String situation) {
        Intrinsics.checkNotNullParameter(situation, "<set-?>");
        this.situation = situation;
    }

    public final void setSn(String sn) {
        this.sn = sn;
    }

    public final void setSort(int sort) {
        this.sort = sort;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    /**
     * After this check, vip can be "" (its default) but not null, so callers may compare it
     * without a null test.
     */
    public final void setVip(String vip) {
        Intrinsics.checkNotNullParameter(vip, "<set-?>");
        this.vip = vip;
    }
}
