/*
 * Keeps browsing history in one SQLite table with one row per url. Writes come back as
 * Completables and reads as Singles, and neither does anything until subscribed, so the caller
 * picks the thread. addHistoryEntry inserts or updates a row stamped with the current time. Both
 * readers go through query, which returns rows newest first, cut to a limit. The helper opens the
 * database on the first getWritableDatabase or getReadableDatabase call.
 */
package app.database.history;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.HistoryItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The history store (SQLite): one row per url with its title and last visit. Also named
 * app.data.history.HistoryRepository by SettingsFragment and WebDataCleaner.
 */
public final class HistoryRepository extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "historyManager";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "history";

    public HistoryRepository(Application application) {
        super(application, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is UNIQUE, so each page has at most one row, and a revisit updates that row instead
        // of adding another.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT NOT NULL UNIQUE,"
                + " title TEXT, time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and builds it again, so every stored visit is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Records a visit: a new row, or the url's row updated with this title and time. */
    public Completable addHistoryEntry(String url, String title) {
        return Completable.fromAction(() -> {
            ContentValues values = new ContentValues();
            values.put("url", url);
            // A null title is stored as an empty string, so rows written here never hold a null
            // title.
            values.put("title", title == null ? "" : title);
            values.put("time", System.currentTimeMillis());
            SQLiteDatabase db = getWritableDatabase();
            // Update first: the url is unique, so this matches zero or one row. Only when none
            // matched is a row inserted, with the same values.
            if (db.update(TABLE, values, "url = ?", new String[]{url}) == 0) {
                db.insert(TABLE, null, values);
            }
        });
    }

    public Completable deleteHistoryEntry(String url) {
        return Completable.fromAction(() -> getWritableDatabase().delete(TABLE, "url = ?", new String[]{url}));
    }

    /** Empties the history (settings, "clear history"). */
    public Completable deleteAllHistory() {
        return Completable.fromAction(() -> getWritableDatabase().delete(TABLE, null, null));
    }

    /** The last hundred pages visited, newest first. */
    public Single<List<HistoryItem>> lastHundredVisitedHistoryEntries() {
        return Single.fromCallable(() -> query(null, null, "100"));
    }

    /** Up to five entries whose title or url contains the text, newest first. */
    public Single<List<HistoryItem>> findHistoryItemsContaining(String text) {
        return Single.fromCallable(() -> {
            // Wrapping the text in % lets it match anywhere in the title or url. A % or _ inside
            // the text also acts as a LIKE wildcard.
            String like = "%" + text + "%";
            return query("title LIKE ? OR url LIKE ?", new String[]{like, like}, "5");
        });
    }

    private List<HistoryItem> query(String selection, String[] args, String limit) {
        List<HistoryItem> items = new ArrayList<>();
        // The column indexes 0, 1 and 2 below follow this projection's order. Rows with equal time
        // fall back to the higher id, which is the later insert. try-with-resources closes the
        // cursor even if reading a row throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"url", "title", "time"},
                selection, args, null, null, "time DESC, id DESC", limit)) {
            while (cursor.moveToNext()) {
                items.add(new HistoryItem(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        return items;
    }
}
