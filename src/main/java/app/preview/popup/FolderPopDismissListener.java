/*
 * A click listener that dismisses the folder popup window it was built with whenever the clicked
 * view fires.
 */
package app.preview.popup;

import android.view.View;

import com.luck.picture.lib.widget.FolderPopWindow;

public final class FolderPopDismissListener implements View.OnClickListener {
    public final FolderPopWindow popWindow;

    public FolderPopDismissListener(FolderPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public final void onClick(View view) {
        this.popWindow.dismiss();
    }
}
