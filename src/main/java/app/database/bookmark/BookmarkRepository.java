/*
 * SQLiteOpenHelper over one bookmark table keyed by a unique url. Writes and most reads are
 * wrapped in Completable or Single, so they run only when subscribed and on the caller's chosen
 * scheduler; count() alone runs at once on the calling thread. Every read goes through query,
 * which returns a new list ordered by folder, position and id.
 */
package app.database.bookmark;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.BookmarkItem;
import app.database.model.BookmarkEntry;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The bookmark store (SQLite). BrowserApp fills it from res/raw/default_bookmarks when count() is 0;
 * the bookmarks page and the search suggestions read it.
 */
public final class BookmarkRepository extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "bookmarkManager";
    /**
     * Raising this runs onUpgrade, which drops the table and every stored bookmark.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "bookmark";

    public BookmarkRepository(Application application) {
        super(application, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is UNIQUE, which is what lets addBookmarks skip duplicates with CONFLICT_IGNORE.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT NOT NULL UNIQUE,"
                + " title TEXT NOT NULL, folder TEXT NOT NULL, position INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades discard all rows instead of migrating them.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Number of stored bookmarks. */
    public long count() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /** Stores the entries in one transaction; an entry whose url is stored already is skipped. */
    public Completable addBookmarks(List<BookmarkEntry> entries) {
        // Deferred: nothing is written until the Completable is subscribed.
        return Completable.fromAction(() -> {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (BookmarkEntry entry : entries) {
                    ContentValues values = new ContentValues();
                    values.put("url", entry.getUrl());
                    values.put("title", entry.getTitle());
                    // folder is NOT NULL, so a missing folder is stored as an empty string.
                    values.put("folder", entry.getFolder() == null ? "" : entry.getFolder());
                    values.put("position", entry.getOrder());
                    // A duplicate url is dropped without error and the rest of the batch still
                    // goes in.
                    db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
                // Without this mark endTransaction rolls back, so an exception mid-loop leaves the
                // table as it was.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        });
    }

    /** Whether the url is stored as a bookmark. */
    public Single<Boolean> isBookmark(String url) {
        // Example: one row with that url gives 1 and so true, none gives 0 and false; the url is
        // bound as an argument.
        return Single.fromCallable(() -> DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "url = ?", new String[]{url}) > 0);
    }

    /** Removes the bookmark of this url. */
    public Completable deleteBookmark(String url) {
        return Completable.fromAction(() -> getWritableDatabase().delete(TABLE, "url = ?", new String[]{url}));
    }

    /** All bookmarks, by folder then position. */
    public Single<List<BookmarkItem>> getAllBookmarks() {
        return Single.fromCallable(() -> query(null, null));
    }

    /** Bookmarks whose title or url contains the text (case-insensitive for ASCII). */
    public Single<List<BookmarkItem>> findBookmarksContaining(String text) {
        return Single.fromCallable(() -> {
            String like = "%" + text + "%";
            // Example: "news" becomes "%news%", matching titles or urls that contain it anywhere.
            return query("title LIKE ? OR url LIKE ?", new String[]{like, like});
        });
    }

    private List<BookmarkItem> query(String selection, String[] args) {
        List<BookmarkItem> items = new ArrayList<>();
        // try-with-resources closes the cursor even if building an item throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"url", "title", "position", "folder"},
                selection, args, null, null, "folder, position, id")) {
            while (cursor.moveToNext()) {
                // Indexes follow the projection: url 0, title 1, position 2, folder 3.
                items.add(new BookmarkItem(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
            }
        }
        return items;
    }
}
