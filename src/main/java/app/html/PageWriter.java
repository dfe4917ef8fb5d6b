/*
 * Static helpers that the page factories call last: fill puts the title and the rows into a
 * template, and write stores the result as UTF-8.
 */
package app.html;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Shared steps of the page factories: escaping text for HTML and writing the page file. */
public final class PageWriter {
    private PageWriter() {
    }

    public static String escape(String text) {
        // Null becomes empty text, so a missing title or url leaves an empty element rather than
        // "null".
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    /** Fills the template's {title} and {content} marks. */
    public static String fill(String template, String title, String content) {
        // Only the title is escaped here, and the content goes in as given; each mark is replaced
        // wherever it occurs.
        return template.replace("{title}", escape(title)).replace("{content}", content);
    }

    /** Writes the page and returns its file:// url. */
    public static String write(File file, String html) throws IOException {
        // Passing false truncates any earlier page file, so every build replaces it whole.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(html);
        }
        return "file://" + file.getAbsolutePath();
    }
}
