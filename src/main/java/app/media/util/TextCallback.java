/*
 * Callback that receives a text result, such as the clipboard text.
 */
package app.media.util;

public interface TextCallback {
    void onTextReady(String text);
}
