package app.html.download;

import android.app.Application;

import app.database.download.DownloadEntry;
import app.database.download.DownloadsRepository;
import app.html.HtmlPageFactory;
import app.html.ListPageReader;
import app.html.PageWriter;
import app.settings.UserPreferences;

import com.sec.light.browser.R;

import java.io.File;
import java.util.List;

import io.reactivex.Single;

/** The downloads page: each stored download, linked to its file in the download folder. */
public final class DownloadPageFactory implements HtmlPageFactory {
    public static final String FILENAME = "downloads.html";

    private final Application application;
    private final UserPreferences userPreferences;
    private final DownloadsRepository downloadsRepository;
    private final ListPageReader listPageReader;

    public DownloadPageFactory(Application application, UserPreferences userPreferences,
                               DownloadsRepository downloadsRepository, ListPageReader listPageReader) {
        this.application = application;
        this.userPreferences = userPreferences;
        this.downloadsRepository = downloadsRepository;
        this.listPageReader = listPageReader;
    }

    @Override
    public Single<String> buildPage() {
        return downloadsRepository.getAllDownloads().map(this::writePage);
    }

    private String writePage(List<DownloadEntry> entries) throws Exception {
        // The folder is read when the page is built, so links use the folder set at that moment.
        String folder = userPreferences.getDownloadDirectory();
        StringBuilder content = new StringBuilder();
        for (DownloadEntry entry : entries) {
            String file = "file://" + new File(folder, entry.getTitle()).getPath();
            content.append("<a class=\"item\" href=\"").append(PageWriter.escape(file)).append("\">")
                    .append("<div class=\"title\">").append(PageWriter.escape(entry.getTitle())).append("</div>")
                    .append("<div class=\"url\">").append(PageWriter.escape(entry.getContentSize())).append(' ')
                    .append(PageWriter.escape(entry.getUrl())).append("</div></a>");
        }
        String html = PageWriter.fill(listPageReader.provideHtml(), application.getString(R.string.page_title_downloads), content.toString());
        // Every build overwrites the same file, which the about pages then load by url.
        return PageWriter.write(new File(application.getFilesDir(), FILENAME), html);
    }
}
