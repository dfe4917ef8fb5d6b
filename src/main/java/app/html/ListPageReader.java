/*
 * Supplies the fixed HTML that DownloadPageFactory hands to PageWriter.fill.
 */
package app.html;

/** The template of the list pages (history, downloads): {title} and {content} (the rows). */
public final class ListPageReader {
    public String provideHtml() {
        // {title} appears twice, in the head and in the h1, and String.replace fills both.
        // {content} is inserted unescaped, so rows must arrive as finished HTML with their text
        // already escaped.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>{title}</title><style>body{font-family:sans-serif;margin:0;background:#fafafa}"
                + "h1{font-size:20px;margin:16px}.item{display:block;padding:12px 16px;border-bottom:1px solid #ddd;"
                + "color:#212121;text-decoration:none}.title{font-size:16px}.url{font-size:12px;color:#757575}</style>"
                + "</head><body><h1>{title}</h1><div id=\"content\">{content}</div></body></html>";
    }
}
