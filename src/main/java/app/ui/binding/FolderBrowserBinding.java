/*
 * Base binding for a layout of nine mapped views. The constructor receives them all from its
 * subclass but keeps only the divider view as a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FolderBrowserBinding extends ViewDataBinding {


    public final View dividerView;

    public FolderBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView currentPath, RecyclerView list, LinearLayout llFolderUp, LinearLayout llSelect, TextView title, TextView tvCancel, TextView tvFolderUp, TextView tvSelect, View viewDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = viewDivider;
    }
}
