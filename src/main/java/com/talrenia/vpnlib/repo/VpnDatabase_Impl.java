/*
 * Implements the Room database for two tables, vpn_servers and usage_history, at schema version 1.
 * createOpenHelper wraps an OpenDelegate in a RoomOpenHelper and passes it to the configured
 * SQLite open-helper factory. Room then calls the delegate to create tables on a new file, to
 * validate the schema, and to record the open database. The schema is written out three times: in
 * the CREATE statements, in the onValidateSchema maps, and in the identity hash. All three must
 * change together, or opening fails validation. A single ServerDaoImpl is created lazily and
 * shared through vpnServerDao.
 */
package com.talrenia.vpnlib.repo;

import android.content.Context;

import app.vpn.dao.ServerDao;
import app.vpn.dao.ServerDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
     * Read without a lock on the fast path of vpnServerDao. It is volatile so that a thread which
     * sees it non-null also sees a fully built ServerDaoImpl. It stays null until the first
     * vpnServerDao call.
     */
    public volatile ServerDao vpnServerDao;

    /**
     * RoomOpenHelper calls these hooks while it opens, creates or migrates the file. The version
     * passed in is compared with the on-disk version to choose between them.
     */
    class OpenDelegate extends RoomOpenHelper.Delegate {
        OpenDelegate(int version) {
            super(version);
        }

        /**
         * Drops both tables. IF EXISTS lets this run even when a table was never created. The
         * callbacks in mCallbacks are only checked for null here.
         */
        public void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `vpn_servers`");
            db.execSQL("DROP TABLE IF EXISTS `usage_history`");
            if (VpnDatabase_Impl.this.mCallbacks != null) {
                int size = VpnDatabase_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(VpnDatabase_Impl.this.mCallbacks.get(i));
                }
            }
        }

        /**
         * This method issues no SQL, because the tables already exist from createAllTables by the
         * time it is called.
         */
        public void onCreate(SupportSQLiteDatabase db) {
            if (VpnDatabase_Impl.this.mCallbacks != null) {
                int size = VpnDatabase_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(VpnDatabase_Impl.this.mCallbacks.get(i));
                }
            }
        }

        /**
         * Stores db in mDatabase before internalInitInvalidationTracker(db) runs and before each
         * callback in mCallbacks receives it.
         */
        public void onOpen(SupportSQLiteDatabase db) {
            VpnDatabase_Impl.this.mDatabase = db;
            VpnDatabase_Impl.this.internalInitInvalidationTracker(db);
            if (VpnDatabase_Impl.this.mCallbacks != null) {
                int size = VpnDatabase_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    VpnDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                }
            }
        }

        /**
         * Creates both tables, then the master-table row that holds the identity hash. That hash
         * must equal the first hash passed to RoomOpenHelper in createOpenHelper, and the column
         * lists must match what onValidateSchema expects.
         */
        public void createAllTables(SupportSQLiteDatabase db) {
            // Every column is NOT NULL, so each insert must supply all fifteen non-id values. id
            // uses AUTOINCREMENT, so SQLite never reuses a deleted row's id.
            db.execSQL("CREATE TABLE IF NOT EXISTS `vpn_servers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT NOT NULL, `title` TEXT NOT NULL, `ip` TEXT NOT NULL, `port` INTEGER NOT NULL, `vip` TEXT NOT NULL, `hostname` TEXT NOT NULL, `ping` INTEGER NOT NULL, `upload_bytes` INTEGER NOT NULL, `download_bytes` INTEGER NOT NULL, `usage_count` INTEGER NOT NULL, `user_selected` INTEGER NOT NULL, `create_at` INTEGER NOT NULL, `last_used_at` INTEGER NOT NULL, `last_speedtest_at` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
            // With this index, two rows may share an ip only if their vip differs. A plain INSERT
            // of an existing (ip, vip) pair fails with a constraint error.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_vpn_servers_ip_vip` ON `vpn_servers` (`ip`, `vip`)");
            // There is no FOREIGN KEY clause, so SQLite does not tie vpn_server_id to
            // vpn_servers.id. Deleting a server row leaves its history rows in place.
            db.execSQL("CREATE TABLE IF NOT EXISTS `usage_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vpn_server_id` INTEGER NOT NULL, `speed_ms` INTEGER NOT NULL, `upload_bytes` INTEGER NOT NULL, `download_bytes` INTEGER NOT NULL, `max_1s_upload_bytes` INTEGER NOT NULL, `max_1s_download_bytes` INTEGER NOT NULL, `duration_seconds_of_usage` INTEGER NOT NULL, `used_at` INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE keeps exactly one row at this fixed id, so running createAllTables
            // again overwrites the hash instead of adding a second row.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5b0f95c6adaa14556749a0cfba914eb')");
        }

        public void onPreMigrate(SupportSQLiteDatabase _db) {
        }

        public void onPostMigrate(SupportSQLiteDatabase _db) {
            // Neither table here is an FTS table, and this class creates no triggers of that kind.
            DBUtil.dropFtsSyncTriggers(_db);
        }

        /**
         * The method builds the expected TableInfo for each table and reads the actual one with
         * TableInfo.read, then compares them with equals. vpn_servers is checked first and returns
         * at once on a mismatch, so a broken usage_history is reported only after vpn_servers
         * passes.
         */
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // The initial capacity of 16 matches the sixteen columns put below. The capacity of 9
            // for usage_history follows the same rule.
            HashMap<String, TableInfo.Column> _columnsVpnServers = new HashMap<>(16);
            // Each entry must mirror the CREATE TABLE text in createAllTables, column for column. id
            // is the only entry with 1 in the fourth argument, matching its PRIMARY KEY.
            _columnsVpnServers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsVpnServers.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
            _columnsVpnServers.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
            _columnsVpnServers.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, 1));
            _columnsVpnServers.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, 1));
            _columnsVpnServers.put("vip", new TableInfo.Column("vip", "TEXT", true, 0, null, 1));
            _columnsVpnServers.put("hostname", new TableInfo.Column("hostname", "TEXT", true, 0, null, 1));
            _columnsVpnServers.put("ping", new TableInfo.Column("ping", "INTEGER", true, 0, null, 1));
            _columnsVpnServers.put("upload_bytes", new TableInfo.Column("upload_bytes", "INTEGER", true, 0, null, 1));
            _columnsVpnServers.put("download_bytes", new TableInfo.Column("download_bytes", "INTEGER", true, 0, null, 1));
            _columnsVpnServers.put("usage_count", new TableInfo.Column("usage_count", "INTEGER", true, 0, null, 1));
            _columnsVpnServers.put("user_selected", new TableInfo.Column("user_selected", "INTEGER", true, 0, null, 1));
            _columnsVpnServers.put("create_at", new TableInfo.Column("create_at", "INTEGER", true, 0, null, 1));
            _columnsVpnServers.put("last_used_at", new TableInfo.Column("last_used_at", "INTEGER", true, 0, null, 1));
            _columnsVpnServers.put("last_speedtest_at", new TableInfo.Column("last_speedtest_at", "INTEGER", true, 0, null, 1));
            _columnsVpnServers.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
            // This set is empty because the CREATE TABLE for vpn_servers declares no foreign keys.
            // A foreign key added there must be added here too.
            HashSet<TableInfo.ForeignKey> _foreignKeysVpnServers = new HashSet<>(0);
            HashSet<TableInfo.Index> _indicesVpnServers = new HashSet<>(1);
            // Name and column order (ip, vip) must match the unique index created in createAllTables.
            _indicesVpnServers.add(new TableInfo.Index("index_vpn_servers_ip_vip", true, Arrays.asList(new String[]{"ip", "vip"})));
            TableInfo _infoVpnServers = new TableInfo("vpn_servers", _columnsVpnServers, _foreignKeysVpnServers, _indicesVpnServers);
            TableInfo _existingVpnServers = TableInfo.read(db, "vpn_servers");
            if (!_infoVpnServers.equals(_existingVpnServers)) {
                // The message embeds both descriptions, so a failed open shows every expected and
                // found column side by side.
                return new RoomOpenHelper.ValidationResult(false, "vpn_servers(com.talrenia.vpnlib.bean.VpnServerEntity).\n Expected:\n" + _infoVpnServers + "\n Found:\n" + _existingVpnServers);
            }
            HashMap<String, TableInfo.Column> _columnsUsageHistory = new HashMap<>(9);
            _columnsUsageHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsUsageHistory.put("vpn_server_id", new TableInfo.Column("vpn_server_id", "INTEGER", true, 0, null, 1));
            _columnsUsageHistory.put("speed_ms", new TableInfo.Column("speed_ms", "INTEGER", true, 0, null, 1));
            _columnsUsageHistory.put("upload_bytes", new TableInfo.Column("upload_bytes", "INTEGER", true, 0, null, 1));
            _columnsUsageHistory.put("download_bytes", new TableInfo.Column("download_bytes", "INTEGER", true, 0, null, 1));
            _columnsUsageHistory.put("max_1s_upload_bytes", new TableInfo.Column("max_1s_upload_bytes", "INTEGER", true, 0, null, 1));
            _columnsUsageHistory.put("max_1s_download_bytes", new TableInfo.Column("max_1s_download_bytes", "INTEGER", true, 0, null, 1));
            _columnsUsageHistory.put("duration_seconds_of_usage", new TableInfo.Column("duration_seconds_of_usage", "INTEGER", true, 0, null, 1));
            _columnsUsageHistory.put("used_at", new TableInfo.Column("used_at", "INTEGER", true, 0, null, 1));
            // Empty foreign-key and index sets match the CREATE TABLE for usage_history, which
            // declares neither.
            TableInfo _infoUsageHistory = new TableInfo("usage_history", _columnsUsageHistory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            TableInfo _existingUsageHistory = TableInfo.read(db, "usage_history");
            // A true result is reached only when both tables have matched.
            if (_infoUsageHistory.equals(_existingUsageHistory)) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            return new RoomOpenHelper.ValidationResult(false, "usage_history(com.talrenia.vpnlib.bean.VpnServerUsageEntity).\n Expected:\n" + _infoUsageHistory + "\n Found:\n" + _existingUsageHistory);
        }
    }

    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1. The first hash must be the one written into room_master_table in
        // createAllTables.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new OpenDelegate(1), "b5b0f95c6adaa14556749a0cfba914eb", "c41956e33e2434a752f19976a4068c82");
        Context context = config.context;
        String name = config.name;
        // A null context ends here with IllegalArgumentException before
        // config.sqliteOpenHelperFactory is used.
        if (context != null) {
            // name is passed through unchanged. Room uses a null name for an in-memory database.
            return config.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, _openCallback, false, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables or views are tracked. Writes to either named table
        // notify observers registered for that table name.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "vpn_servers", "usage_history");
    }

    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // ServerDao is registered with an empty list because it needs no type converters.
        _typeConvertersMap.put(ServerDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        // This throws when called on the main thread, unless main-thread queries were allowed in
        // the configuration.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs share one transaction, so a failure in the second rolls back the first
            // and neither table is left half cleared.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `vpn_servers`");
            _db.execSQL("DELETE FROM `usage_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // These steps sit in finally, so the checkpoint runs even when a DELETE threw. It
            // copies the write-ahead log into the main file before any VACUUM.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. It is skipped when an outer transaction is
            // still open, for example when clearAllTables was called from inside one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    public ServerDao vpnServerDao() {
        ServerDao serverDao;
        if (this.vpnServerDao != null) {
            return this.vpnServerDao;
        }
        synchronized (this) {
            // The field is checked again under the lock because two threads can both pass the
            // unlocked check. Without this check, each would build its own ServerDaoImpl.
            if (this.vpnServerDao == null) {
                this.vpnServerDao = new ServerDaoImpl(this);
            }
            serverDao = this.vpnServerDao;
        }
        return serverDao;
    }
}
