/*
 * Concrete binding for that list layout under a LinearLayout root. mapBindings fills eight slots,
 * the private constructor casts them in base parameter order, and a single pending mark, 0x2, is
 * the only state. Variable id 5 is accepted and routed to setViewModel, whose body keeps nothing,
 * so executeBindings only clears the mark and no view is updated from data.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.talrenia.adslib.widget.EmbeddedAdView;
import com.sec.light.browser.R;

import downloads.DownloadListAdapter;
import androidx.databinding.DataBindingComponent;

public class ProgressListBindingImpl extends ProgressListBinding {

    /**
     * Ids for slots 2 to 7. Slot 1, the content layout, has no entry here and is found by its
     * binding tag; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_progress_toolbar, 2);
        sViewsWithIds.put(R.id.progress_embedded_ad_view, 3);
        sViewsWithIds.put(R.id.list, 4);
        sViewsWithIds.put(R.id.empty_layout, 5);
        sViewsWithIds.put(R.id.tv_empty, 6);
        sViewsWithIds.put(R.id.lottie_progress_empty, 7);
    }

    public final LinearLayout rootLayout;

    public long dirtyFlags = -1;

    public ProgressListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ProgressListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
                root, 0,
                (RelativeLayout) bindings[5],
                (RelativeLayout) bindings[1],
                (RecyclerView) bindings[4],
                (LottieAnimationView) bindings[7],
                (EmbeddedAdView) bindings[3],
                (TextView) bindings[6],
                (Toolbar) bindings[2]);
        // The content layout and the root are mapped by tag, so their tags are cleared once the
        // views are held.
        this.contentLayout.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Starting at 0x2 keeps hasPendingBindings() true until the first executeBindings()
            // runs.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Accepts the adapter but neither stores it nor marks anything dirty, so no rebind follows
     * from this call.
     */
    @Override
    public void setViewModel(DownloadListAdapter progressListAdapter) {}

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0x0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 5 is the only variable accepted; any other id returns false, so the caller knows it
        // was not applied.
        if (5 == variableId) {
            setViewModel((downloads.DownloadListAdapter) variable);
            return true;
        }
        return false;
    }
}
