/*
 * SQLiteOpenHelper over one table whose url column is unique. The insert, the full listing and the
 * clearing are deferred into Single or Completable and run only when subscribed; each listing
 * builds a new list.
 */
package app.database.download;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/** The store of page downloads (SQLite), listed by the downloads page. */
public final class DownloadsRepository extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "downloadManager";
    /**
     * Any version bump runs onUpgrade, which drops every download row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "download";

    public DownloadsRepository(Application application) {
        super(application, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url UNIQUE is what addDownloadIfNotExists relies on to detect a repeat.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT NOT NULL UNIQUE,"
                + " title TEXT, size TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Adds the entry unless its url is stored; emits whether it was added. */
    public Single<Boolean> addDownloadIfNotExists(DownloadEntry entry) {
        return Single.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put("url", entry.getUrl());
            values.put("title", entry.getTitle());
            values.put("size", entry.getContentSize());
            // insertWithOnConflict returns -1 when CONFLICT_IGNORE skipped the row, so a repeated
            // url emits false and a new one true.
            return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
        });
    }

    /** All downloads, newest first. */
    public Single<List<DownloadEntry>> getAllDownloads() {
        return Single.fromCallable(() -> {
            List<DownloadEntry> items = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"url", "title", "size"},
                    null, null, null, null, "id DESC")) {
                while (cursor.moveToNext()) {
                    items.add(new DownloadEntry(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
                }
            }
            return items;
        });
    }

    public Completable deleteAllDownloads() {
        // A null where clause deletes every row.
        return Completable.fromAction(() -> getWritableDatabase().delete(TABLE, null, null));
    }
}
