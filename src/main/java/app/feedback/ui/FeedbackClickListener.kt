package app.feedback.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FeedbackClickListener(
    private val adapter: FeedbackAdapter,
    private val holder: FeedbackAdapter.FeedbackViewHolder
) :
    View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // Read at click time so the row still matches after inserts or moves above it.
        val position = holder.adapterPosition
        // A row being removed or not yet laid out has no position: the tap is ignored.
        if (position == RecyclerView.NO_POSITION) return
        val item = adapter.items?.get(position) as FeedbackInfo
        // Flip the stored flag, then rebind only this row so the checkbox shows it.
        item.checked = !item.checked
        adapter.notifyItemChanged(position)
    }
}
