/*
 * Shared contract of the bookmark and download page builders, each of which emits the url of the
 * file it wrote.
 */
package app.html;

import io.reactivex.Single;

/** Builds one of the app's own pages as an HTML file and emits its file:// url. */
public interface HtmlPageFactory {
    Single<String> buildPage();
}
