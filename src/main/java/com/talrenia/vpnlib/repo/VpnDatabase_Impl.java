package com.talrenia.vpnlib.repo;

import android.content.Context;

import app.vpn.dao.ServerDao;
import app.vpn.dao.ServerDaoImpl;

import j.y.g_2;
import j.y.m_2;
import j.y.o_2;
import j.y.w.d;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class VpnDatabase_Impl extends VpnDatabase {
    /**
     * Volatile so the unlocked first read in vpnServerDao sees an instance fully built by another
     * thread.
     */
    public volatile ServerDao vpnServerDao;

    class OpenDelegate extends o_2.a {
        OpenDelegate(int version) {
            super(version);
        }

        /**
         * Drops both tables. IF EXISTS lets this run even when a table was never created. The
         * callbacks in h are only checked for null here.
         */
        public void b(j.a0.a.b_2 payloadDb) {
            payloadDb.k("DROP TABLE IF EXISTS `vpn_servers`");
            payloadDb.k("DROP TABLE IF EXISTS `usage_history`");
            if (VpnDatabase_Impl.this.h != null) {
                int size = VpnDatabase_Impl.this.h.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(VpnDatabase_Impl.this.h.get(i));
                }
            }
        }

        public void c(j.a0.a.b_2 payloadDb) {
            if (VpnDatabase_Impl.this.h != null) {
                int size = VpnDatabase_Impl.this.h.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(VpnDatabase_Impl.this.h.get(i));
                }
            }
        }

        /**
         * Stores db in a_4 before k(db) runs and before each callback in h receives it.
         */
        public void d(j.a0.a.b_2 db) {
            VpnDatabase_Impl.this.a_4 = db;
            VpnDatabase_Impl.this.k(db);
            if (VpnDatabase_Impl.this.h != null) {
                int size = VpnDatabase_Impl.this.h.size();
                for (int i = 0; i < size; i++) {
                    VpnDatabase_Impl.this.h.get(i).a(db);
                }
            }
        }

        /**
         * Creates both tables, then the master-table row that holds the identity hash. That hash
         * must equal the first hash passed to o_2 in e, and the column lists must match what g
         * expects.
         */
        public void a(j.a0.a.b_2 db) {
            db.k("CREATE TABLE IF NOT EXISTS `vpn_servers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT NOT NULL, `title` TEXT NOT NULL, `ip` TEXT NOT NULL, `port` INTEGER NOT NULL, `vip` TEXT NOT NULL, `hostname` TEXT NOT NULL, `ping` INTEGER NOT NULL, `upload_bytes` INTEGER NOT NULL, `download_bytes` INTEGER NOT NULL, `usage_count` INTEGER NOT NULL, `user_selected` INTEGER NOT NULL, `create_at` INTEGER NOT NULL, `last_used_at` INTEGER NOT NULL, `last_speedtest_at` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
            // Two vpn_servers rows can never share the same ip and vip pair. A plain insert of a
            // duplicate pair fails on this index.
            db.k("CREATE UNIQUE INDEX IF NOT EXISTS `index_vpn_servers_ip_vip` ON `vpn_servers` (`ip`, `vip`)");
            db.k("CREATE TABLE IF NOT EXISTS `usage_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vpn_server_id` INTEGER NOT NULL, `speed_ms` INTEGER NOT NULL, `upload_bytes` INTEGER NOT NULL, `download_bytes` INTEGER NOT NULL, `max_1s_upload_bytes` INTEGER NOT NULL, `max_1s_download_bytes` INTEGER NOT NULL, `duration_seconds_of_usage` INTEGER NOT NULL, `used_at` INTEGER NOT NULL)");
            db.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE means repeated runs leave a single row with id 42 rather than
            // failing.
            db.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5b0f95c6adaa14556749a0cfba914eb')");
        }

        public void e(j.a0.a.b_2 b) {
        }

        public void f(j.a0.a.b_2 b) {
            j.y.w.b_2.a(b);
        }

        /**
         * Compares the on-disk layout of both tables with the expected one. vpn_servers is checked
         * first, so a usage_history mismatch is reported only once vpn_servers matches. A failure
         * message carries both the expected and the found layout.
         */
        public o_2.b_2 g(j.a0.a.b_2 db) {
            HashMap<String, d.a> hashMap = new HashMap<>(16);
            // Each entry must mirror the CREATE TABLE text in a, column for column. id is the only
            // entry with 1 in the fourth argument, matching its PRIMARY KEY.
            hashMap.put("id", new d.a("id", "INTEGER", true, 1, null, 1));
            hashMap.put("country", new d.a("country", "TEXT", true, 0, null, 1));
            hashMap.put("title", new d.a("title", "TEXT", true, 0, null, 1));
            hashMap.put("ip", new d.a("ip", "TEXT", true, 0, null, 1));
            hashMap.put("port", new d.a("port", "INTEGER", true, 0, null, 1));
            hashMap.put("vip", new d.a("vip", "TEXT", true, 0, null, 1));
            hashMap.put("hostname", new d.a("hostname", "TEXT", true, 0, null, 1));
            hashMap.put("ping", new d.a("ping", "INTEGER", true, 0, null, 1));
            hashMap.put("upload_bytes", new d.a("upload_bytes", "INTEGER", true, 0, null, 1));
            hashMap.put("download_bytes", new d.a("download_bytes", "INTEGER", true, 0, null, 1));
            hashMap.put("usage_count", new d.a("usage_count", "INTEGER", true, 0, null, 1));
            hashMap.put("user_selected", new d.a("user_selected", "INTEGER", true, 0, null, 1));
            hashMap.put("create_at", new d.a("create_at", "INTEGER", true, 0, null, 1));
            hashMap.put("last_used_at", new d.a("last_used_at", "INTEGER", true, 0, null, 1));
            hashMap.put("last_speedtest_at", new d.a("last_speedtest_at", "INTEGER", true, 0, null, 1));
            hashMap.put("status", new d.a("status", "INTEGER", true, 0, null, 1));
            HashSet<d.b_2> hashSet = new HashSet<>(0);
            HashSet<d.d_2> hashSet2 = new HashSet<>(1);
            // Name and column order (ip, vip) must match the unique index created in a.
            hashSet2.add(new d.d_2("index_vpn_servers_ip_vip", true, Arrays.asList(new String[]{"ip", "vip"})));
            d _infoVpnServers = new d("vpn_servers", hashMap, hashSet, hashSet2);
            d _existingVpnServers = d.a(db, "vpn_servers");
            if (!_infoVpnServers.equals(_existingVpnServers)) {
                return new o_2.b_2(false, "vpn_servers(com.talrenia.vpnlib.bean.VpnServerEntity).\n Expected:\n" + _infoVpnServers + "\n Found:\n" + _existingVpnServers);
            }
            HashMap<String, d.a> hashMap2 = new HashMap<>(9);
            hashMap2.put("id", new d.a("id", "INTEGER", true, 1, null, 1));
            hashMap2.put("vpn_server_id", new d.a("vpn_server_id", "INTEGER", true, 0, null, 1));
            hashMap2.put("speed_ms", new d.a("speed_ms", "INTEGER", true, 0, null, 1));
            hashMap2.put("upload_bytes", new d.a("upload_bytes", "INTEGER", true, 0, null, 1));
            hashMap2.put("download_bytes", new d.a("download_bytes", "INTEGER", true, 0, null, 1));
            hashMap2.put("max_1s_upload_bytes", new d.a("max_1s_upload_bytes", "INTEGER", true, 0, null, 1));
            hashMap2.put("max_1s_download_bytes", new d.a("max_1s_download_bytes", "INTEGER", true, 0, null, 1));
            hashMap2.put("duration_seconds_of_usage", new d.a("duration_seconds_of_usage", "INTEGER", true, 0, null, 1));
            hashMap2.put("used_at", new d.a("used_at", "INTEGER", true, 0, null, 1));
            d _infoUsageHistory = new d("usage_history", hashMap2, new HashSet<d.b_2>(0), new HashSet<d.d_2>(0));
            d _existingUsageHistory = d.a(db, "usage_history");
            if (_infoUsageHistory.equals(_existingUsageHistory)) {
                return new o_2.b_2(true, null);
            }
            return new o_2.b_2(false, "usage_history(com.talrenia.vpnlib.bean.VpnServerUsageEntity).\n Expected:\n" + _infoUsageHistory + "\n Found:\n" + _existingUsageHistory);
        }
    }

    public j.a0.a.c e(g_2 config) {
        // Version 1. The first hash must be the one written into room_master_table in a.
        o_2 _openCallback = new o_2(config, new OpenDelegate(1), "b5b0f95c6adaa14556749a0cfba914eb", "c41956e33e2434a752f19976a4068c82");
        Context context = config.b;
        String name = config.c;
        // A null context ends here with IllegalArgumentException before config.a is used.
        if (context != null) {
            return config.a.a(new j.a0.a.c.b_2(context, name, _openCallback, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    public m_2 d() {
        // Names the same two tables the open delegate creates.
        return new m_2(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "vpn_servers", "usage_history");
    }

    public Map<Class<?>, List<Class<?>>> g() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        hashMap.put(ServerDao.class, Collections.emptyList());
        return hashMap;
    }

    public ServerDao vpnServerDao() {
        ServerDao serverDao;
        if (this.vpnServerDao != null) {
            return this.vpnServerDao;
        }
        // The second null check under the lock keeps two threads that both saw null from building
        // two ServerDaoImpl instances.
        synchronized (this) {
            if (this.vpnServerDao == null) {
                this.vpnServerDao = new ServerDaoImpl(this);
            }
            serverDao = this.vpnServerDao;
        }
        return serverDao;
    }
}
