/*
 * Base RecyclerView holder that keeps the row's root view and a sparse array for views keyed by
 * id; the download adapter's holders extend it.
 */
package downloads;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder class for RecyclerView
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> views = new SparseArray<>();
    public View rootView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }
}
