package app.html.bookmark;

import android.app.Application;

import app.database.BookmarkItem;
import app.database.bookmark.BookmarkRepository;
import app.favicon.FaviconModel;
import app.html.HtmlPageFactory;
import app.html.PageWriter;

import com.sec.light.browser.R;

import java.io.File;
import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.Single;

/** The bookmarks page (about:bookmarks): a tile per stored bookmark, grouped by folder. */
public final class BookmarkPageFactory implements HtmlPageFactory {
    public static final String FILENAME = "bookmarks.html";

    private final Application application;
    private final BookmarkRepository bookmarkRepository;
    private final FaviconModel faviconModel;
    private final Scheduler databaseScheduler;
    private final Scheduler diskScheduler;
    private final BookmarkPageReader bookmarkPageReader;

    public BookmarkPageFactory(Application application, BookmarkRepository bookmarkRepository, FaviconModel faviconModel,
                               Scheduler databaseScheduler, Scheduler diskScheduler, BookmarkPageReader bookmarkPageReader) {
        this.application = application;
        this.bookmarkRepository = bookmarkRepository;
        this.faviconModel = faviconModel;
        this.databaseScheduler = databaseScheduler;
        this.diskScheduler = diskScheduler;
        this.bookmarkPageReader = bookmarkPageReader;
    }

    @Override
    public Single<String> buildPage() {
        // observeOn moves the HTML building and file writing from the database scheduler to the
        // disk scheduler.
        return bookmarkRepository.getAllBookmarks()
                .subscribeOn(databaseScheduler)
                .observeOn(diskScheduler)
                .map(this::writePage);
    }

    private String writePage(List<BookmarkItem> bookmarks) throws Exception {
        StringBuilder content = new StringBuilder();
        // The folder starts as "" so top-level bookmarks get no heading. For example, the folders
        // "", "Work", "Work", "News" produce one Work heading and one News heading.
        String folder = "";
        for (BookmarkItem bookmark : bookmarks) {
            if (!bookmark.getFolder().equals(folder)) {
                folder = bookmark.getFolder();
                content.append("<div class=\"folder\">").append(PageWriter.escape(folder)).append("</div>");
            }
            File icon = faviconModel.getFaviconCacheFile(bookmark.getUrl());
            content.append("<a class=\"box\" href=\"").append(PageWriter.escape(bookmark.getUrl())).append("\">");
            // The image is added only if the icon file exists when the page is built; an icon
            // cached later shows up after the next build.
            if (icon.exists()) {
                content.append("<img src=\"file://").append(PageWriter.escape(icon.getAbsolutePath())).append("\">");
            }
            content.append("<div>").append(PageWriter.escape(bookmark.getTitle())).append("</div></a>");
        }
        String html = PageWriter.fill(bookmarkPageReader.provideHtml(), application.getString(R.string.page_title_bookmarks), content.toString());
        // Every build overwrites the same file, so the emitted url is the same each time.
        return PageWriter.write(new File(application.getFilesDir(), FILENAME), html);
    }
}
