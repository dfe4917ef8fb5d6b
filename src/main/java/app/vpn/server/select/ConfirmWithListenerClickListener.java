/*
 * Dialog button listener that first passes the bound EditText to AppUtil.handleInput and then
 * calls a View.OnClickListener with that same EditText as the clicked view. The second listener
 * therefore runs only after handleInput returns, and an exception in handleInput skips it.
 */
package app.vpn.server.select;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.media.util.AppUtil;

public final class ConfirmWithListenerClickListener implements DialogInterface.OnClickListener {
    public final AppUtil callback;
    public final EditText editText;
    public final View.OnClickListener clickListener;

    public ConfirmWithListenerClickListener(AppUtil callback, EditText editText, View.OnClickListener clickListener) {
        this.callback = callback;
        this.editText = editText;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.handleInput(this.editText);
        this.clickListener.onClick(this.editText);
    }
}
