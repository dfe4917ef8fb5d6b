/*
 * Reads the first item of the system clipboard's primary clip as text and passes it to a
 * TextCallback. Each run makes exactly one onTextReady call. A missing clipboard service, no clip,
 * an empty clip, a null first item and empty text all give an empty string, never null.
 */
package app.media.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;

public final class ClipboardPasteRunnable implements Runnable {
    public final Activity activity;
    public final TextCallback callback;

    public ClipboardPasteRunnable(Activity activity, TextCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // "clipboard" is the clipboard service name. getSystemService can return null, and the
        // check below treats that like an empty clipboard.
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip == null || primaryClip.getItemCount() < 1) {
                callback.onTextReady("");
                return;
            }
            ClipData.Item firstItem = primaryClip.getItemAt(0);
            if (firstItem != null) {
                CharSequence text = firstItem.getText();
                // isEmpty also covers a null getText result, such as an item that holds only a URI
                // or an intent.
                if (TextUtils.isEmpty(text)) {
                    callback.onTextReady("");
                } else {
                    callback.onTextReady(text.toString());
                }
            } else {
                callback.onTextReady("");
            }
        } else {
            callback.onTextReady("");
        }
    }
}
