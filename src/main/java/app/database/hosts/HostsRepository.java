/*
 * Stores blocked host names as the primary keys of one SQLite table. addHosts bulk-inserts them in
 * one transaction and removeAllHosts empties the table. containsHost and hasHosts answer
 * synchronously on the calling thread. The write methods do nothing until their Completable is
 * subscribed.
 */
package app.database.hosts;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collection;

import io.reactivex.Completable;

/** The store of blocked host names (SQLite) that HostsFilter looks hosts up in. */
public final class HostsRepository extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "hostsDatabase";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "hosts";

    public HostsRepository(Application application) {
        super(application, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, so each host is stored once and lookups by name go through its
        // index.
        db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public Completable addHosts(Collection<String> hosts) {
        return Completable.fromAction(() -> {
            SQLiteDatabase db = getWritableDatabase();
            // The whole collection goes in one transaction, so the inserts commit together. If any
            // of them throws, endTransaction runs without setTransactionSuccessful and rolls all
            // of them back.
            db.beginTransaction();
            try {
                for (String host : hosts) {
                    ContentValues values = new ContentValues();
                    values.put("name", host);
                    // CONFLICT_IGNORE skips a host that is already stored instead of failing the
                    // batch.
                    db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        });
    }

    public Completable removeAllHosts() {
        return Completable.fromAction(() -> getWritableDatabase().delete(TABLE, null, null));
    }

    public boolean containsHost(String host) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "name = ?", new String[]{host}) > 0;
    }

    public boolean hasHosts() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE) > 0;
    }
}
