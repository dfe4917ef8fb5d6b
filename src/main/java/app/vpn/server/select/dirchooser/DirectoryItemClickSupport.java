/*
 * Attaches one row-click handler to a RecyclerView and reports taps as adapter positions. The
 * support object is stored in the RecyclerView's tag under item_click_support, so addTo returns
 * the same instance for a given view. setItemClickListener puts the shared click listener on rows
 * already on screen, and the child-attach listener puts it on each row that attaches later. A
 * click maps the tapped view back to its ViewHolder and passes the holder's adapter position to
 * the ItemClickListener.
 */
package app.vpn.server.select.dirchooser;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.light.browser.R;

public class DirectoryItemClickSupport {

    public final RecyclerView recyclerView;

    public DirectoryItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Storing the object in the tag lets addTo find this instance instead of creating a second
        // one that would register another attach listener.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    //--------------------------------------------------------------------------
    //  Item Click
    //--------------------------------------------------------------------------

    public ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row's data
                // changed and layout has not run yet, so an ItemClickListener has to handle -1.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    public View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            return false;
        }
    };

    public RecyclerView.OnChildAttachStateChangeListener attachListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A row that attaches while no listener is set gets no click listener here;
            // setItemClickListener later covers the rows still on screen.
            if (itemClickListener != null) {
                view.setOnClickListener(clickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    /**
     * The support kept on the RecyclerView, made and attached on first use.
     */
    public static DirectoryItemClickSupport addTo(RecyclerView view) {
        // Returns the instance found in the tag if there is one; any other tag value is replaced
        // by a new support object.
        Object support = view.getTag(R.id.item_click_support);
        return support instanceof DirectoryItemClickSupport ? (DirectoryItemClickSupport) support : new DirectoryItemClickSupport(view);
    }

    /**
     * Sets the row click listener, also on the rows already attached.
     */
    public DirectoryItemClickSupport setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        // Only current children are updated. Passing null still leaves clickListener on those
        // rows, and clickListener then ignores their clicks.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(clickListener);
        }
        return this;
    }
}
