/*
 * Shows a fixed list in the platform's one-line row layout. Each row's text comes from titleOf,
 * and a tap passes the row's item to onItemClick when one is set.
 */
package app.main.handlers.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of rows, each showing the text titleOf gives for its item; a tap hands the item to
 * onItemClick.
 */
class ListAdapter<T>(
    private val items: List<T>,
    private val titleOf: (T) -> String
) : RecyclerView.Adapter<ListAdapter.RowHolder>() {

    /**
     * Read at tap time, so it can be set or changed after rows are bound; while it is null, taps
     * do nothing.
     */
    var onItemClick: ((T) -> Unit)? = null

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.title.text = titleOf(item)
        // The listener is set again on every bind so a recycled row reports the item it now shows,
        // not an earlier one.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    override fun getItemCount(): Int = items.size
}
