/*
 * Shows FeedbackInfo rows, each a title and a check box bound to its checked flag. Each new holder
 * gets a FeedbackClickListener, which flips that flag in items and asks the adapter to rebind the
 * row.
 */
package app.feedback.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.R as PictureR
import com.sec.light.browser.R

class FeedbackAdapter(
    var context: Context?,
    arrayList: ArrayList<FeedbackInfo>
) :
    RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder>() {

    var items: ArrayList<FeedbackInfo>? = arrayList

    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {

        // A null items list throws here and in getItemCount.
        val itemInfo = items?.get(position)!!

        holder.titleView.text = itemInfo.message

        holder.checkBox.isChecked = itemInfo.checked
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        // With no parent passed, the layout params set on the row's root in XML are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.item_feedback, null)

        val holder = FeedbackViewHolder(view)

        val listener = FeedbackClickListener(
            this,
            holder
        )
        holder.itemLayout.setOnClickListener(listener)
        return holder
    }

    override fun getItemCount(): Int {
        return items?.size!!
    }


    class FeedbackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemLayout: View = view.findViewById<View>(R.id.item_layout)!!
        var checkBox: CheckBox = view.findViewById<View>(R.id.check) as CheckBox
        /**
         * The title id comes from the picture library's R class, not the app's.
         */
        var titleView: TextView = view.findViewById<View>(PictureR.id.title) as TextView
    }

}
