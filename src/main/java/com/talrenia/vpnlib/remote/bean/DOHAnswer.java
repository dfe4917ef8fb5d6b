/*
 * One answer record of a DNS-over-HTTPS JSON reply; no names are remapped, so each field takes its
 * key from its own name.
 */
package com.talrenia.vpnlib.remote.bean;

public final class DOHAnswer {
    private String data;
    private String name;
    /**
     * Both type and TTL are 0 before any JSON is applied, since TTL copies type's initial value.
     */
    private final Integer type = 0;
    private final Integer TTL = type;

    public final String getData() {
        return this.data;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getTTL() {
        return this.TTL;
    }

    public final Integer getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return "name=" + this.name + ", type=" + this.type + ", data=" + this.data + ", TTL=" + this.TTL;
    }
}
