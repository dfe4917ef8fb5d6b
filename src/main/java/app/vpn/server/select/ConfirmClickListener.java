/*
 * Dialog button listener that, when pressed, passes its bound EditText to AppUtil.handleInput; it
 * ignores the dialog and which-button arguments.
 */
package app.vpn.server.select;

import android.content.DialogInterface;
import android.widget.EditText;

import app.media.util.AppUtil;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final AppUtil callback;
    public final EditText editText;

    public ConfirmClickListener(AppUtil callback, EditText editText) {
        this.callback = callback;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.handleInput(this.editText);
    }
}
