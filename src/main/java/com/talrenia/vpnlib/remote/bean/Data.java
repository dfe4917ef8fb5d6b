/*
 * User profile payload inside UserApiHttpResult: username, email, platform, bundle and thumb
 * strings, a Layout, a Role and a list of Vip entries, all mutable and all nullable.
 */
package com.talrenia.vpnlib.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Data {
    private String bundle;
    private String email;
    private Layout layout;
    private String platform;
    private Role role;
    private String thumb;
    /**
     * Only union_id is renamed; every other field takes its JSON key from its own name, so
     * renaming a field changes the key it reads.
     */
    @SerializedName("union_id")
    private String unionId;
    private String username;
    /**
     * Null when the key is absent, while an empty JSON array gives an empty list; callers must
     * tell the two apart.
     */
    private List<Vip> vip;

    public final String getBundle() {
        return this.bundle;
    }

    public final String getEmail() {
        return this.email;
    }

    public final Layout getLayout() {
        return this.layout;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final Role getRole() {
        return this.role;
    }

    public final String getThumb() {
        return this.thumb;
    }

    public final String getUnionId() {
        return this.unionId;
    }

    public final String getUsername() {
        return this.username;
    }

    public final List<Vip> getVip() {
        return this.vip;
    }

    public final void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setLayout(Layout layout) {
        this.layout = layout;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final void setRole(Role role) {
        this.role = role;
    }

    public final void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public final void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    /**
     * Stores the list reference it is given, so later changes to that list show through getVip.
     */
    public final void setVip(List<Vip> list) {
        this.vip = list;
    }
}
