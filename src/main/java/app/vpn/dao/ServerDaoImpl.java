package app.vpn.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import j.a0.a.f;
import j.y.i_2;
import j.y.n_2;
import j.y.p_2;
import j.y.s_2;

import app.vpn.model2.VpnServerEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each method wraps its SQL in a Callable handed off with the continuation. Inside it, db.c() and
 * db.f() bracket the work, and db.n() is reached only when the work finished without throwing.
 */
public final class ServerDaoImpl implements ServerDao {
    public final n_2 db;
    public final i_2<VpnServerEntity> insertionAdapter;
    public final s_2 resetStatement;
    public final s_2 deleteStatement;

    public ServerDaoImpl(n_2 database) {
        this.db = database;
        this.insertionAdapter = new i_2<VpnServerEntity>(database) {
            @Override
            public String c() {
                // nullif turns a recordId of 0 into NULL, so 0 is never written as an id. A
                // nonzero id is written as given, and under OR REPLACE any row it conflicts with
                // on a unique column is replaced.
                return "INSERT OR REPLACE INTO `vpn_servers` (`id`,`country`,`title`,`ip`,`port`,`vip`,`hostname`,`ping`,`upload_bytes`,`download_bytes`,`usage_count`,`user_selected`,`create_at`,`last_used_at`,`last_speedtest_at`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(f statement, VpnServerEntity vpnServerEntity) {
                // Indexes 1 to 16 must follow the column order in the INSERT text above. Adding or
                // moving a column means renumbering every bind after it.
                statement.E(1, vpnServerEntity.recordId);


                if (vpnServerEntity.country == null) {
                    statement.U(2);
                } else {
                    statement.l(2, vpnServerEntity.country);
                }

                if (vpnServerEntity.title == null) {
                    statement.U(3);
                } else {
                    statement.l(3, vpnServerEntity.title);
                }

                if (vpnServerEntity.ip == null) {
                    statement.U(4);
                } else {
                    statement.l(4, vpnServerEntity.ip);
                }
                statement.E(5, vpnServerEntity.port);

                if (vpnServerEntity.vip == null) {
                    statement.U(6);
                } else {
                    statement.l(6, vpnServerEntity.vip);
                }


                if (vpnServerEntity.hostname == null) {
                    statement.U(7);
                } else {
                    statement.l(7, vpnServerEntity.hostname);
                }
                statement.E(8, vpnServerEntity.ping);
                statement.E(9, vpnServerEntity.uploadBytes);
                statement.E(10, vpnServerEntity.downloadBytes);
                statement.E(11, vpnServerEntity.usageCount);
                statement.E(12, vpnServerEntity.userSelected);
                statement.E(13, vpnServerEntity.createAt);
                statement.E(14, vpnServerEntity.lastUsedAt);
                statement.E(15, vpnServerEntity.lastSpeedtestAt);
                statement.E(16, vpnServerEntity.status);

            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.resetStatement = new s_2(database) {
            @Override
            public String c() {
                // This marks every row inactive, including the ones getActiveServers returns.
                // Example: with 5 rows, 3 at status 1, all 5 become 0. If 2 are then re-inserted
                // with status 1, deleteInactive leaves exactly those 2. Calling delete straight
                // after reset with nothing re-marked empties the table.
                return "UPDATE vpn_servers set status = 0";
            }
        };
        this.deleteStatement = new s_2(database) {
            @Override
            public String c() {
                return "delete from vpn_servers where status = 0";
            }
        };
    }




    @Override
    public Object findByIpAndVip(String ip, String vip, p.q.d<? super VpnServerEntity> continuation) {
        // In SQL, `ip = ?` is never true when either side is NULL, so a row with a null ip or vip
        // can't be found here. With no ORDER BY, if several rows share the pair, which one LIMIT 1
        // yields is not defined.
        final p_2 query = p_2.q("SELECT * FROM vpn_servers WHERE  ip =  ? and vip=? limit 1", 2);
        if (ip == null) {
            query.U(1);
        } else {
            query.l(1, ip);
        }
        if (vip == null) {
            query.U(2);
        } else {
            query.l(2, vip);
        }
        return j.y.f.a(this.db, true, new CancellationSignal(), new Callable<VpnServerEntity>() {
            public VpnServerEntity call() {
                ServerDaoImpl.this.db.c();
                try {
                    Cursor cursor = j.y.w.b_2.b(ServerDaoImpl.this.db, query, false, null);
                    try {
                        int idColumn = j.q.a.k(cursor, "id");
                        int countryColumn = j.q.a.k(cursor, "country");
                        int titleColumn = j.q.a.k(cursor, "title");
                        int ipColumn = j.q.a.k(cursor, "ip");
                        int portColumn = j.q.a.k(cursor, "port");
                        int vipColumn = j.q.a.k(cursor, "vip");
                        int hostnameColumn = j.q.a.k(cursor, "hostname");
                        int pingColumn = j.q.a.k(cursor, "ping");
                        int uploadBytesColumn = j.q.a.k(cursor, "upload_bytes");
                        int downloadBytesColumn = j.q.a.k(cursor, "download_bytes");
                        int usageCountColumn = j.q.a.k(cursor, "usage_count");
                        int userSelectedColumn = j.q.a.k(cursor, "user_selected");
                        int createAtColumn = j.q.a.k(cursor, "create_at");
                        int lastUsedAtColumn = j.q.a.k(cursor, "last_used_at");
                        int lastSpeedtestAtColumn = j.q.a.k(cursor, "last_speedtest_at");
                        int statusColumn = j.q.a.k(cursor, "status");
                        // Stays null when no row matches, so callers get null rather than an
                        // exception.
                        VpnServerEntity vpnServerEntity = null;
                        if (cursor.moveToFirst()) {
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
                            // The constructor takes no id, so the key is copied in separately.
                            // Without this line every entity read back would keep the default
                            // recordId.
                            vpnServerEntity.recordId= cursor.getLong(idColumn);
                        }
                        // A throw while mapping skips this call and goes straight to the finally
                        // blocks.
                        ServerDaoImpl.this.db.n();
                        return vpnServerEntity;
                    } finally {
                        // Runs whether or not mapping threw. The query object is built per call
                        // and released here, so it can't be reused afterward.
                        cursor.close();
                        query.s();
                    }
                } finally {
                    ServerDaoImpl.this.db.f();
                }
            }
        }, continuation);
    }


    @Override
    public Object getActiveServers(p.q.d<? super List<VpnServerEntity>> continuation) {
        // Only status 1 rows come back, most recently used first. The query takes no arguments.
        final p_2 query = p_2.q("SELECT `vpn_servers`.`id` AS `id`, `vpn_servers`.`country` AS `country`, `vpn_servers`.`title` AS `title`, `vpn_servers`.`ip` AS `ip`, `vpn_servers`.`port` AS `port`, `vpn_servers`.`vip` AS `vip`, `vpn_servers`.`hostname` AS `hostname`, `vpn_servers`.`ping` AS `ping`, `vpn_servers`.`upload_bytes` AS `upload_bytes`, `vpn_servers`.`download_bytes` AS `download_bytes`, `vpn_servers`.`usage_count` AS `usage_count`, `vpn_servers`.`user_selected` AS `user_selected`, `vpn_servers`.`create_at` AS `create_at`, `vpn_servers`.`last_used_at` AS `last_used_at`, `vpn_servers`.`last_speedtest_at` AS `last_speedtest_at`, `vpn_servers`.`status` AS `status` FROM vpn_servers where status=1 order by last_used_at DESC", 0);
        return j.y.f.a(this.db, true, new CancellationSignal(), new Callable<List<VpnServerEntity>>() {
            public List<VpnServerEntity> call() {
                ServerDaoImpl.this.db.c();
                try {
                    Cursor cursor = j.y.w.b_2.b(ServerDaoImpl.this.db, query, false, null);
                    try {
                        int idColumn = j.q.a.k(cursor, "id");
                        int countryColumn = j.q.a.k(cursor, "country");
                        int titleColumn = j.q.a.k(cursor, "title");

                        int ipColumn = j.q.a.k(cursor, "ip");
                        int portColumn = j.q.a.k(cursor, "port");
                        int vipColumn = j.q.a.k(cursor, "vip");
                        int hostnameColumn = j.q.a.k(cursor, "hostname");

                        int pingColumn = j.q.a.k(cursor, "ping");
                        int uploadBytesColumn = j.q.a.k(cursor, "upload_bytes");
                        int downloadBytesColumn = j.q.a.k(cursor, "download_bytes");
                        int usageCountColumn = j.q.a.k(cursor, "usage_count");
                        int userSelectedColumn = j.q.a.k(cursor, "user_selected");
                        int createAtColumn = j.q.a.k(cursor, "create_at");
                        int lastUsedAtColumn = j.q.a.k(cursor, "last_used_at");
                        int lastSpeedtestAtColumn = j.q.a.k(cursor, "last_speedtest_at");
                        int statusColumn = j.q.a.k(cursor, "status");
                        // Sized from the row count. No matching rows gives an empty list, never
                        // null.
                        ArrayList<VpnServerEntity> arrayList = new ArrayList<>(cursor.getCount());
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
                            vpnServerEntity.recordId= cursor.getLong(idColumn);
                            arrayList.add(vpnServerEntity);
                        }
                        ServerDaoImpl.this.db.n();
                        return arrayList;
                    } finally {
                        cursor.close();
                        query.s();
                    }
                } finally {
                    ServerDaoImpl.this.db.f();
                }
            }
        }, continuation);
    }

    @Override
    public Object existsByIpAndVip(String ip, String vip, p.q.d<? super Boolean> continuation) {
        // EXISTS always yields exactly one row holding 0 or 1. The same NULL rule as
        // findByIpAndVip applies to the ip and vip comparison.
        final p_2 query = p_2.q("SELECT EXISTS(SELECT 1 FROM vpn_servers WHERE ip =  ? and vip=? LIMIT 1)", 2);
        if (ip == null) {
            query.U(1);
        } else {
            query.l(1, ip);
        }
        if (vip == null) {
            query.U(2);
        } else {
            query.l(2, vip);
        }
        return j.y.f.a(this.db, true, new CancellationSignal(), new Callable<Boolean>() {
            public Boolean call() {
                ServerDaoImpl.this.db.c();
                try {
                    Cursor cursor = j.y.w.b_2.b(ServerDaoImpl.this.db, query, false, null);
                    try {
                        // Stays null only if the cursor has no row or the value is NULL, which
                        // EXISTS itself never produces.
                        Boolean bool = null;
                        if (cursor.moveToFirst()) {
                            Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                            if (value != null) {
                                bool = Boolean.valueOf(value != 0);
                            }
                        }
                        ServerDaoImpl.this.db.n();
                        return bool;
                    } finally {
                        cursor.close();
                        query.s();
                    }
                } finally {
                    ServerDaoImpl.this.db.f();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final VpnServerEntity vpnServerEntity, p.q.d<? super Long> continuation) {
        return j.y.f.b(this.db, true, new Callable<Long>() {
            public Long call() {
                ServerDaoImpl.this.db.c();
                try {
                    i_2<VpnServerEntity> adapter = ServerDaoImpl.this.insertionAdapter;
                    f statement = adapter.a();
                    long rowId;
                    try {
                        // If binding or executing throws, the statement goes to d() and the error
                        // is rethrown. The reuse check below is then skipped.
                        adapter.e(statement, vpnServerEntity);
                        // The value returned for the row is passed back to the caller as a Long.
                        rowId = statement.r0();
                    } catch (Throwable throwable) {
                        adapter.d(statement);
                        throw throwable;
                    }
                    // Hand the shared statement back for reuse
                    if (statement == adapter.c) {
                        adapter.a_4.set(false);
                    }
                    ServerDaoImpl.this.db.n();
                    return rowId;
                } finally {
                    ServerDaoImpl.this.db.f();
                }
            }
        }, continuation);
    }

    @Override
    public Object resetStatuses(p.q.d<? super p.n_2> continuation) {
        return j.y.f.b(this.db, true, new Callable<p.n_2>() {
            public p.n_2 call() {
                // The statement is taken before db.c(), so the failure path below must release it
                // itself.
                f statement = ServerDaoImpl.this.resetStatement.a();
                ServerDaoImpl.this.db.c();
                p.n_2 result;
                try {
                    statement.n();
                    ServerDaoImpl.this.db.n();
                    result = p.n_2.a;
                } catch (Throwable throwable) {
                    // On failure db.f() still runs before the statement is handed to d(). The
                    // throwable is rethrown unchanged.
                    ServerDaoImpl.this.db.f();
                    ServerDaoImpl.this.resetStatement.d(statement);
                    throw throwable;
                }
                // db.f() runs before the statement is handed back on success too, matching the
                // failure path.
                ServerDaoImpl.this.db.f();
                s_2 sharedStatement = ServerDaoImpl.this.resetStatement;
                // Hand the shared statement back for reuse
                if (statement == sharedStatement.c) {
                    sharedStatement.a_4.set(false);
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object deleteInactive(p.q.d<? super p.n_2> continuation) {
        return j.y.f.b(this.db, true, new Callable<p.n_2>() {
            public p.n_2 call() {
                // The same acquire, execute and release order as resetStatuses applies here. Only
                // `status = 0` rows go, so rows still at status 1 survive.
                f statement = ServerDaoImpl.this.deleteStatement.a();
                ServerDaoImpl.this.db.c();
                p.n_2 result;
                try {
                    statement.n();
                    ServerDaoImpl.this.db.n();
                    result = p.n_2.a;
                } catch (Throwable throwable) {
                    // On failure db.f() still runs before the statement is handed to d(), and the
                    // throwable is rethrown.
                    ServerDaoImpl.this.db.f();
                    ServerDaoImpl.this.deleteStatement.d(statement);
                    throw throwable;
                }
                ServerDaoImpl.this.db.f();
                s_2 sharedStatement = ServerDaoImpl.this.deleteStatement;
                // Hand the shared statement back for reuse
                if (statement == sharedStatement.c) {
                    sharedStatement.a_4.set(false);
                }
                return result;
            }
        }, continuation);
    }



}
