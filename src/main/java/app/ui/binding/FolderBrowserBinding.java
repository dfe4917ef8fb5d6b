package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FolderBrowserBinding extends ViewDataBinding {


    public final View dividerView;

    /**
     * Of the views passed in, only the divider is kept as a field; the rest are accepted and not
     * stored.
     */
    public FolderBrowserBinding(Object obj, View view, int i2, TextView textView, RecyclerView recyclerView, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView2, TextView textView3, TextView textView4, TextView textView5, View view2) {
        super(obj, view, i2);
        this.dividerView = view2;
    }
}
