/*
 * Gives the fixed HTML that BookmarkPageFactory fills with the page title and the bookmark tiles.
 */
package app.html.bookmark;

/** The template of the bookmarks page: {title}, and {content} (one tile per bookmark). */
public final class BookmarkPageReader {
    public String provideHtml() {
        // {title} appears only in the head, unlike the list template, which also shows it as a
        // heading. The .box and .folder rules style the tiles and folder headings that
        // BookmarkPageFactory writes into {content}.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>{title}</title><style>body{font-family:sans-serif;margin:0;background:#fafafa}"
                + ".box{display:inline-block;width:96px;margin:12px;text-align:center;color:#212121;text-decoration:none}"
                + ".box img{width:32px;height:32px}.folder{font-weight:bold;margin:16px}</style>"
                + "</head><body><div id=\"content\">{content}</div></body></html>";
    }
}
