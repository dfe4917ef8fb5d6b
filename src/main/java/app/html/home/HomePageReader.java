/*
 * Returns the same fixed document on every call. HomePageFactory hands it to PageWriter.fill
 * together with the home title and the search form.
 */
package app.html.home;

/** The template of the home page: {title}, and {content} (the search form). */
public final class HomePageReader {
    public String provideHtml() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>{title}</title><style>body{font-family:sans-serif;text-align:center;margin-top:30%}"
                + "input[type=text]{width:80%;font-size:18px;padding:8px}</style>"
                + "</head><body>{content}</body></html>";
    }
}
