/*
 * Builds the history page: the repository's last hundred entries become one link each, are set
 * into the list template under the history title, and are written to history.html in the app's
 * files directory. The string PageWriter.write returns becomes the Single's value, and
 * HtmlPageInitializer loads that string into the tab's WebView.
 */
package app.html.history;

import android.app.Application;

import app.database.HistoryItem;
import app.database.history.HistoryRepository;
import app.html.HtmlPageFactory;
import app.html.ListPageReader;
import app.html.PageWriter;

import com.sec.light.browser.R;

import java.io.File;
import java.util.List;

import io.reactivex.Single;

/** The history page: the last hundred pages visited, newest first. */
public final class HistoryPageFactory implements HtmlPageFactory {
    public static final String FILENAME = "history.html";

    private final ListPageReader listPageReader;
    private final Application application;
    private final HistoryRepository historyRepository;

    public HistoryPageFactory(ListPageReader listPageReader, Application application, HistoryRepository historyRepository) {
        this.listPageReader = listPageReader;
        this.application = application;
        this.historyRepository = historyRepository;
    }

    @Override
    public Single<String> buildPage() {
        // map runs writePage only when the repository's Single succeeds. A repository error, or an
        // exception thrown by writePage, ends the Single with that error instead.
        return historyRepository.lastHundredVisitedHistoryEntries().map(this::writePage);
    }

    private String writePage(List<HistoryItem> items) throws Exception {
        StringBuilder content = new StringBuilder();
        // An empty list still writes a page, just with no links.
        for (HistoryItem item : items) {
            // Url and title both pass through PageWriter.escape because they go inside markup, the
            // url twice: in the href and as visible text.
            content.append("<a class=\"item\" href=\"").append(PageWriter.escape(item.getUrl())).append("\">")
                    .append("<div class=\"title\">").append(PageWriter.escape(item.getTitle())).append("</div>")
                    .append("<div class=\"url\">").append(PageWriter.escape(item.getUrl())).append("</div></a>");
        }
        String html = PageWriter.fill(listPageReader.provideHtml(), application.getString(R.string.page_title_history), content.toString());
        return PageWriter.write(new File(application.getFilesDir(), FILENAME), html);
    }
}
