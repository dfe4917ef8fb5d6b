/*
 * Keeps library settings in the "vpnlib" SharedPreferences file behind a singleton: an app id, API
 * hostnames, a websocket hostname, a TXT DNS list hostname and a set of package names. The store
 * lives in a static field, so initialize or setSharedPreferences must run before any getter or
 * setter, which otherwise dereference null. Getters fall back to built-in defaults when nothing is
 * stored. Setters write with commit, which blocks until the write finishes.
 */
package com.talrenia.vpnlib.base;

import android.content.Context;
import android.content.SharedPreferences;

import app.net.util.HexByteFormatter;
import app.logging.LogFacade;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SpSetting {
    public static final SpSetting INSTANCE = new SpSetting();

    public static final String vDefaultApiHostname = "host1.example";
    public static final String vDefaultWsHostname = "ws-host.example";
    public static final String vDefaultTxtHostname = "txt-host.example";

    public static SharedPreferences sharedPreferences;

    private SpSetting() {
    }

    public final void initialize(Context context) {
        SharedPreferences sp =
            context.getSharedPreferences("vpnlib", Context.MODE_PRIVATE);
        SpSetting.sharedPreferences = sp;
    }

    /**
     * A new random id is built on every call but is used only as the default: the first call
     * stores it, and each later call finds and rewrites the stored value, so the id stays fixed
     * for the preferences file.
     */
    public final String getAid() {
        byte[] randAid = new byte[8];
        new Random().nextBytes(randAid);
        SharedPreferences sp = sharedPreferences;
        // random bytes joined as hex, used when no id is stored yet
        Function1 transform = HexByteFormatter.INSTANCE;
        StringBuilder builder = new StringBuilder();
        for (byte b : randAid) {
            // Each byte goes through HexByteFormatter; if that instance were null, the byte's
            // signed decimal form would be used instead.
            builder.append(transform != null ? (CharSequence) transform.invoke(Byte.valueOf(b)) : String.valueOf(b));
        }
        String randomAid = builder.toString();
        String aid = sp.getString("aid", randomAid);
        Intrinsics.checkNotNull(aid);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("aid", aid);
        editor.commit();
        return aid;
    }

    public final Set<String> getApiHostnames() {
        SharedPreferences sp = sharedPreferences;
        Set<String> hosts = sp.getStringSet("api_host_names", new HashSet<String>());
        Intrinsics.checkNotNull(hosts);
        // An empty stored set and a missing key both lead here; the six defaults are returned but
        // never written back, so the stored set stays empty.
        if (hosts.isEmpty()) {
            LogFacade.debug("SpSetting getApiHostnames return default");
            // a copy: the set the preferences hand out is theirs
            hosts = new HashSet<>(hosts);
            hosts.add(vDefaultApiHostname);
            hosts.add("host2.example");
            hosts.add("host3.example");
            hosts.add("host4.example");
            hosts.add("host5.example");
            hosts.add("host6.example");
        }
        // A non-empty result is the instance held by SharedPreferences, which callers must not
        // modify; changes go through setApiHostnames.
        return hosts;
    }

    public final void setApiHostnames(Set<String> list) {
        SharedPreferences sp = sharedPreferences;
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet("api_host_names", list);
        editor.commit();
    }


    public final String getCloudflareWebsocketHostname() {
        SharedPreferences sp = sharedPreferences;
        // Both hostname getters return their default constant until a setter stores a value.
        String hostname = sp.getString("cf_ws_hostname", vDefaultWsHostname);
        Intrinsics.checkNotNull(hostname);
        return hostname;
    }

    public final void setCloudflareWebsocketHostname(String hostname) {
        SharedPreferences sp = sharedPreferences;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cf_ws_hostname", hostname);
        editor.commit();
    }

    public final String getTxtDnsServerListHostname() {
        SharedPreferences sp = sharedPreferences;
        String hostname = sp.getString("txt_list_hostname", vDefaultTxtHostname);
        Intrinsics.checkNotNull(hostname);
        return hostname;
    }

    public final void setTxtDnsServerListHostname(String hostname) {
        SharedPreferences sp = sharedPreferences;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("txt_list_hostname", hostname);
        editor.commit();
    }

    public final Set<String> getDisableVpnPackageList() {
        SharedPreferences sp = sharedPreferences;
        // Returns an empty set when no package list is stored.
        Set<String> packages = sp.getStringSet("disable_vpn_packages", new HashSet<String>());
        Intrinsics.checkNotNull(packages);
        return packages;
    }

    public final void setDisableVpnPackageList(Set<String> list) {
        SharedPreferences sp = sharedPreferences;
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet("disable_vpn_packages", list);
        editor.commit();
    }

    public final SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public final void setSharedPreferences(SharedPreferences sharedPreferences) {
        SpSetting.sharedPreferences = sharedPreferences;
    }
}
