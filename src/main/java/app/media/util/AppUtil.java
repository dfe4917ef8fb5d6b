/*
 * Keyboard helper for the rename dialog's text field.
 */
package app.media.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Helpers the rename dialog's buttons call on its text field.
 */
public final class AppUtil {

    /**
     * Ends input on the dialog's field: hides the soft keyboard the dialog opened for it.
     */
    public final void handleInput(EditText editText) {
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; then there is no keyboard to hide and nothing happens.
        // Flags 0 hides the keyboard however it was shown.
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
