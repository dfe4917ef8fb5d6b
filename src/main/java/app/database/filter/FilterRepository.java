/*
 * One column of host names with host as primary key. replaceHosts swaps the whole set in one
 * transaction and allHosts reads it back; both are deferred until subscription.
 */
package app.database.filter;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The ad-block list as last read from its FilterSource (SQLite), so FilterManager need not read
 * the source again on every start.
 */
public final class FilterRepository extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "filterDatabase";
    /**
     * A version bump drops the table, leaving the list empty until replaceHosts runs again.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "filter";

    public FilterRepository(Application application) {
        super(application, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // host as primary key stores each host at most once.
        db.execSQL("CREATE TABLE " + TABLE + " (host TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Replaces the stored list by these hosts. */
    public Completable replaceHosts(Collection<String> hosts) {
        return Completable.fromAction(() -> {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                // The delete shares the transaction with the inserts, so if an insert throws
                // everything rolls back and the old list remains.
                db.delete(TABLE, null, null);
                for (String host : hosts) {
                    ContentValues values = new ContentValues();
                    values.put("host", host);
                    // Duplicate hosts in the input are skipped instead of failing the replace.
                    db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        });
    }

    public Single<List<String>> allHosts() {
        return Single.fromCallable(() -> {
            List<String> hosts = new ArrayList<>();
            // No ordering is requested, so hosts come back in whatever order SQLite yields.
            try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"host"}, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    hosts.add(cursor.getString(0));
                }
            }
            return hosts;
        });
    }
}
