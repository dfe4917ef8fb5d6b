/*
 * Maps VpnServerEntity objects to and from rows of the vpn_servers SQLite table through Room, and
 * each ServerDao method delivers its result through a Kotlin continuation. The constructor sets up
 * three reusable statements: an insert-or-replace adapter, a status reset and a delete of rows
 * whose status is 0. The write methods acquire and release these statements around each run. The
 * read methods build a pooled RoomSQLiteQuery per call, bind ip and vip where needed, and turn
 * cursor rows into entities by column name. Status links the writes: resetStatuses sets every row
 * to 0 and deleteInactive removes rows at 0, so calling them back to back empties the table unless
 * rows were written with a non-zero status between the two calls.
 */
package app.vpn.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.vpn.model2.VpnServerEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each method wraps its SQL in a Callable handed off with the continuation. Inside it,
 * beginTransaction() and endTransaction() bracket the work, and setTransactionSuccessful() is
 * reached only when the work finished without throwing.
 */
public final class ServerDaoImpl implements ServerDao {
    /**
     * Database shared by every statement and query here; each Callable begins and ends its
     * transaction on this instance.
     */
    public final RoomDatabase db;
    /**
     * Reused by insert(); bind() must fill the sixteen placeholders in the same order as the
     * column list in createQuery().
     */
    public final EntityInsertionAdapter<VpnServerEntity> insertionAdapter;
    /**
     * Sets status to 0 on every row; used only by resetStatuses(), which pairs each acquire() with
     * a release().
     */
    public final SharedSQLiteStatement resetStatement;
    /**
     * Deletes every row whose status is 0; used only by deleteInactive().
     */
    public final SharedSQLiteStatement deleteStatement;

    /**
     * No SQL runs here; the three statements are only prepared once they are first acquired by a
     * DAO method.
     */
    public ServerDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<VpnServerEntity>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE removes a row that clashes on a unique or primary key and then
                // inserts, so writing an entity whose recordId is 5 overwrites row 5 instead of
                // failing. nullif(?, 0) turns a recordId of 0 into NULL for id, which SQLite
                // replaces with a new rowid when id is an INTEGER PRIMARY KEY; any other value is
                // written as given.
                return "INSERT OR REPLACE INTO `vpn_servers` (`id`,`country`,`title`,`ip`,`port`,`vip`,`hostname`,`ping`,`upload_bytes`,`download_bytes`,`usage_count`,`user_selected`,`create_at`,`last_used_at`,`last_speedtest_at`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VpnServerEntity vpnServerEntity) {
                // Index 1 feeds nullif(?, 0), so a 0 here never reaches the id column as 0.
                statement.bindLong(1, vpnServerEntity.recordId);


                // Each of the five text fields is bound as NULL when the Java field is null,
                // because bindString does not take null.
                if (vpnServerEntity.country == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, vpnServerEntity.country);
                }

                if (vpnServerEntity.title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, vpnServerEntity.title);
                }

                if (vpnServerEntity.ip == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, vpnServerEntity.ip);
                }
                // Port and indices 8 to 16 are primitive values bound directly, so these columns
                // never receive NULL from this adapter.
                statement.bindLong(5, vpnServerEntity.port);

                if (vpnServerEntity.vip == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, vpnServerEntity.vip);
                }


                if (vpnServerEntity.hostname == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, vpnServerEntity.hostname);
                }
                // Indices 8 to 16 follow the createQuery column order from ping through status;
                // moving a column in the SQL means moving its bind index here too.
                statement.bindLong(8, vpnServerEntity.ping);
                statement.bindLong(9, vpnServerEntity.uploadBytes);
                statement.bindLong(10, vpnServerEntity.downloadBytes);
                statement.bindLong(11, vpnServerEntity.usageCount);
                statement.bindLong(12, vpnServerEntity.userSelected);
                statement.bindLong(13, vpnServerEntity.createAt);
                statement.bindLong(14, vpnServerEntity.lastUsedAt);
                statement.bindLong(15, vpnServerEntity.lastSpeedtestAt);
                statement.bindLong(16, vpnServerEntity.status);

            }
        };
        // Takes no parameters; one executeUpdateDelete() on it changes every row, whatever its
        // current status.
        this.resetStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE vpn_servers set status = 0";
            }
        };
        // Takes no parameters; which rows it removes depends only on the status values written by
        // insert() or resetStatuses().
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from vpn_servers where status = 0";
            }
        };
    }




    /**
     * Returns the first row whose ip and vip equal the arguments, or null when none matches; limit
     * 1 with no order by leaves the choice among duplicates to SQLite.
     */
    @Override
    public Object findByIpAndVip(String ip, String vip, kotlin.coroutines.Continuation<? super VpnServerEntity> continuation) {
        // The 2 reserves two argument slots in the pooled query, which goes back to the pool in
        // the finally block once the cursor is closed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM vpn_servers WHERE  ip =  ? and vip=? limit 1", 2);
        // A null argument binds SQL NULL, and ip = NULL is never true in SQL, so a null ip or vip
        // finds no row and the result is null.
        if (ip == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ip);
        }
        if (vip == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, vip);
        }
        // The arguments are bound before execute(), so the Callable only reads the captured,
        // already bound query.
        return CoroutinesRoom.execute(this.db, true, new CancellationSignal(), new Callable<VpnServerEntity>() {
            public VpnServerEntity call() {
                ServerDaoImpl.this.db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(ServerDaoImpl.this.db, query, false, null);
                    try {
                        // Columns are found by name, not position, so SELECT * maps correctly
                        // whatever the table's column order; a missing column throws before any
                        // row is read.
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int countryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "country");
                        int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int ipColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ip");
                        int portColumn = CursorUtil.getColumnIndexOrThrow(cursor, "port");
                        int vipColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vip");
                        int hostnameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hostname");
                        int pingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ping");
                        int uploadBytesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "upload_bytes");
                        int downloadBytesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "download_bytes");
                        int usageCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "usage_count");
                        int userSelectedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "user_selected");
                        int createAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "create_at");
                        int lastUsedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_used_at");
                        int lastSpeedtestAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_speedtest_at");
                        int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                        // Stays null when the cursor has no row, and that null is what the
                        // continuation receives.
                        VpnServerEntity vpnServerEntity = null;
                        if (cursor.moveToFirst()) {
                            // The entity constructor takes every column except id; text columns
                            // come back as null when the cell is NULL, the others through getInt
                            // or getLong.
                            vpnServerEntity = new VpnServerEntity(
                                    cursor.isNull(countryColumn) ? null : cursor.getString(countryColumn),
                                    cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn),
                                    cursor.isNull(ipColumn) ? null : cursor.getString(ipColumn),
                                    cursor.getInt(portColumn),
                                    cursor.isNull(vipColumn) ? null : cursor.getString(vipColumn),
                                    cursor.isNull(hostnameColumn) ? null : cursor.getString(hostnameColumn),
                                    cursor.getLong(pingColumn),
                                    cursor.getLong(uploadBytesColumn),
                                    cursor.getLong(downloadBytesColumn),
                                    cursor.getLong(usageCountColumn),
                                    cursor.getLong(userSelectedColumn),
                                    cursor.getLong(createAtColumn),
                                    cursor.getLong(lastUsedAtColumn),
                                    cursor.getLong(lastSpeedtestAtColumn),
                                    cursor.getInt(statusColumn));
                            // id is not a constructor argument, so it is copied onto recordId
                            // afterwards; a later insert() of this entity then targets the same
                            // row through INSERT OR REPLACE.
                            vpnServerEntity.recordId= cursor.getLong(idColumn);
                        }
                        // Reached on both the found and the not-found paths, so the transaction is
                        // marked successful even when null is returned.
                        ServerDaoImpl.this.db.setTransactionSuccessful();
                        return vpnServerEntity;
                    } finally {
                        // The cursor is closed before release(), because release() returns the
                        // query object to a shared pool where another caller may rebind it.
                        cursor.close();
                        query.release();
                    }
                } finally {
                    ServerDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
    }


    /**
     * Returns rows whose status is exactly 1, most recently used first by last_used_at; an empty
     * table yields an empty list, never null.
     */
    @Override
    public Object getActiveServers(kotlin.coroutines.Continuation<? super List<VpnServerEntity>> continuation) {
        // Zero arguments, so nothing is bound; the explicit column aliases give the same names
        // that the lookups below expect.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `vpn_servers`.`id` AS `id`, `vpn_servers`.`country` AS `country`, `vpn_servers`.`title` AS `title`, `vpn_servers`.`ip` AS `ip`, `vpn_servers`.`port` AS `port`, `vpn_servers`.`vip` AS `vip`, `vpn_servers`.`hostname` AS `hostname`, `vpn_servers`.`ping` AS `ping`, `vpn_servers`.`upload_bytes` AS `upload_bytes`, `vpn_servers`.`download_bytes` AS `download_bytes`, `vpn_servers`.`usage_count` AS `usage_count`, `vpn_servers`.`user_selected` AS `user_selected`, `vpn_servers`.`create_at` AS `create_at`, `vpn_servers`.`last_used_at` AS `last_used_at`, `vpn_servers`.`last_speedtest_at` AS `last_speedtest_at`, `vpn_servers`.`status` AS `status` FROM vpn_servers where status=1 order by last_used_at DESC", 0);
        return CoroutinesRoom.execute(this.db, true, new CancellationSignal(), new Callable<List<VpnServerEntity>>() {
            public List<VpnServerEntity> call() {
                ServerDaoImpl.this.db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(ServerDaoImpl.this.db, query, false, null);
                    try {
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int countryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "country");
                        int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");

                        int ipColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ip");
                        int portColumn = CursorUtil.getColumnIndexOrThrow(cursor, "port");
                        int vipColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vip");
                        int hostnameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hostname");

                        int pingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ping");
                        int uploadBytesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "upload_bytes");
                        int downloadBytesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "download_bytes");
                        int usageCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "usage_count");
                        int userSelectedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "user_selected");
                        int createAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "create_at");
                        int lastUsedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_used_at");
                        int lastSpeedtestAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_speedtest_at");
                        int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                        // getCount() only presizes the list; a count of 0 leaves an empty list,
                        // and that list is still returned.
                        ArrayList<VpnServerEntity> servers = new ArrayList<>(cursor.getCount());
                        // The cursor starts before the first row, so moveToNext() visits every row
                        // once, in the order set by ORDER BY.
                        while (cursor.moveToNext()) {

                            VpnServerEntity vpnServerEntity = new VpnServerEntity(
                                    cursor.isNull(countryColumn) ? null : cursor.getString(countryColumn),
                                    cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn),
                                    cursor.isNull(ipColumn) ? null : cursor.getString(ipColumn),
                                    cursor.getInt(portColumn),
                                    cursor.isNull(vipColumn) ? null : cursor.getString(vipColumn),
                                    cursor.isNull(hostnameColumn) ? null : cursor.getString(hostnameColumn),
                                    cursor.getLong(pingColumn),
                                    cursor.getLong(uploadBytesColumn),
                                    cursor.getLong(downloadBytesColumn),
                                    cursor.getLong(usageCountColumn),
                                    cursor.getLong(userSelectedColumn),
                                    cursor.getLong(createAtColumn),
                                    cursor.getLong(lastUsedAtColumn),
                                    cursor.getLong(lastSpeedtestAtColumn),
                                    cursor.getInt(statusColumn));
                            // As in findByIpAndVip, the id is set after construction because the
                            // constructor has no slot for it.
                            vpnServerEntity.recordId= cursor.getLong(idColumn);
                            servers.add(vpnServerEntity);
                        }
                        ServerDaoImpl.this.db.setTransactionSuccessful();
                        return servers;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    ServerDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Answers whether any row has this ip and vip; the same NULL rule as findByIpAndVip applies,
     * so a null argument yields false.
     */
    @Override
    public Object existsByIpAndVip(String ip, String vip, kotlin.coroutines.Continuation<? super Boolean> continuation) {
        // SELECT EXISTS always returns exactly one row holding 0 or 1, whether or not the inner
        // query matches.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM vpn_servers WHERE ip =  ? and vip=? LIMIT 1)", 2);
        if (ip == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ip);
        }
        if (vip == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, vip);
        }
        return CoroutinesRoom.execute(this.db, true, new CancellationSignal(), new Callable<Boolean>() {
            public Boolean call() {
                ServerDaoImpl.this.db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(ServerDaoImpl.this.db, query, false, null);
                    try {
                        // Stays null only if the cursor has no row or the cell is NULL, which this
                        // EXISTS query does not produce; otherwise the value is set below.
                        Boolean exists = null;
                        if (cursor.moveToFirst()) {
                            // Column 0 holds the single EXISTS value; for example, one matching
                            // row gives 1, which becomes Boolean.TRUE in the next step.
                            Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                            if (value != null) {
                                // Any non-zero value counts as true, and 0 counts as false.
                                exists = Boolean.valueOf(value != 0);
                            }
                        }
                        ServerDaoImpl.this.db.setTransactionSuccessful();
                        return exists;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    ServerDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Writes one entity with INSERT OR REPLACE and returns the row id from the adapter; with a
     * recordId of 0 that is the newly assigned id. This method does not copy the returned id into
     * recordId.
     */
    @Override
    public Object insert(final VpnServerEntity vpnServerEntity, kotlin.coroutines.Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Long>() {
            public Long call() {
                ServerDaoImpl.this.db.beginTransaction();
                try {
                    EntityInsertionAdapter<VpnServerEntity> adapter = ServerDaoImpl.this.insertionAdapter;
                    long rowId;
                    // insertAndReturnId acquires the shared statement, binds, executes the insert
                    // and hands the statement back for reuse, also when binding or executing throws.
                    // The value returned for the row is passed back to the caller as a Long.
                    rowId = adapter.insertAndReturnId(vpnServerEntity);
                    ServerDaoImpl.this.db.setTransactionSuccessful();
                    return rowId;
                } finally {
                    ServerDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Sets status to 0 on every row in one statement; if deleteInactive() follows directly, every
     * row is deleted, while a row written with status 1 in between survives.
     */
    @Override
    public Object resetStatuses(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<kotlin.Unit>() {
            public kotlin.Unit call() {
                // The statement is taken before beginTransaction(), so the failure path below must
                // release it itself.
                SupportSQLiteStatement statement = ServerDaoImpl.this.resetStatement.acquire();
                ServerDaoImpl.this.db.beginTransaction();
                kotlin.Unit result;
                try {
                    // The count of affected rows from executeUpdateDelete() is discarded; the
                    // method reports only completion through Unit.
                    statement.executeUpdateDelete();
                    ServerDaoImpl.this.db.setTransactionSuccessful();
                    result = kotlin.Unit.INSTANCE;
                } catch (Throwable throwable) {
                    // On failure endTransaction() still runs before the statement is handed to
                    // release(). The throwable is rethrown unchanged.
                    ServerDaoImpl.this.db.endTransaction();
                    ServerDaoImpl.this.resetStatement.release(statement);
                    throw throwable;
                }
                // endTransaction() runs before the statement is handed back on success too, matching
                // the failure path.
                ServerDaoImpl.this.db.endTransaction();
                // Hand the shared statement back for reuse
                ServerDaoImpl.this.resetStatement.release(statement);
                return result;
            }
        }, continuation);
    }

    /**
     * Deletes rows whose status is 0, including those set to 0 by resetStatuses(); rows with any
     * other status stay.
     */
    @Override
    public Object deleteInactive(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<kotlin.Unit>() {
            public kotlin.Unit call() {
                // Acquired outside the try, as in resetStatuses(), so each exit path below has to
                // release it itself.
                SupportSQLiteStatement statement = ServerDaoImpl.this.deleteStatement.acquire();
                ServerDaoImpl.this.db.beginTransaction();
                kotlin.Unit result;
                try {
                    // The number of deleted rows is not returned; an empty table, or one with no
                    // rows at status 0, completes the same way.
                    statement.executeUpdateDelete();
                    ServerDaoImpl.this.db.setTransactionSuccessful();
                    result = kotlin.Unit.INSTANCE;
                } catch (Throwable throwable) {
                    // On failure endTransaction() still runs before the statement is handed to
                    // release(), and the throwable is rethrown.
                    ServerDaoImpl.this.db.endTransaction();
                    ServerDaoImpl.this.deleteStatement.release(statement);
                    throw throwable;
                }
                ServerDaoImpl.this.db.endTransaction();
                // Hand the shared statement back for reuse
                ServerDaoImpl.this.deleteStatement.release(statement);
                return result;
            }
        }, continuation);
    }



}
