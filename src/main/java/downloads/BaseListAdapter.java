/*
 * Generic RecyclerView adapter base that keeps the backing list and a context, and leaves layout
 * choice, holder creation and binding to subclasses. RecyclerView calls onCreateViewHolder, which
 * inflates the subclass's layout for the view type and wraps it through createItemHolder. Binding
 * reads the item at the bound position and hands it to bindItem, or to bindItemPayload when
 * partial-update payloads arrive.
 */
package downloads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, Holder extends ItemViewHolder>
        extends RecyclerView.Adapter {
    /**
     * Replaced by the constructor's list reference, so the caller and this adapter share one list
     * and the item count and binding read it directly.
     */
    public List<T> items = new ArrayList<>();
    public Context context;
    /**
     * Set to the most recently created holder on each onCreateViewHolder call.
     */
    public Holder currentHolder;

    public BaseListAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        String[] classNameParts = getClass().getName().split("\\.");
        String simpleName = classNameParts[classNameParts.length - 1];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((Holder) holder, position, items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still passed so the layout's params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(viewType), parent, false);
        Holder holder = createItemHolder(view, viewType);
        currentHolder = holder;
        return holder;
    }

    public abstract int getLayoutId(int viewType);

    public abstract Holder createItemHolder(View itemView, int viewType);

    public abstract void bindItem(Holder holder, int position, T item);

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        // A null or empty payload list means a full rebind, e.g. after notifyItemChanged(index)
        // with no payload; otherwise only the payload path runs.
        if (payloads == null || payloads.isEmpty()) {
            bindItem((Holder) holder, position, items.get(position));
        } else {
            bindItemPayload((Holder) holder, position, items.get(position), payloads);
        }
    }

    /**
     * Does nothing by default, so a subclass that posts payloads must override it or partial
     * updates leave the row unchanged.
     */
    public void bindItemPayload(Holder holder, int position, T item, List<Object> payloads) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
