/*
 * Concrete binding for the nine-view layout under a RelativeLayout root. The static id table tells
 * mapBindings which slot each view lands in, and the private constructor casts the slots in the
 * base constructor's parameter order. A single pending mark, 0x2, is the only state. With no
 * variables or observables, executeBindings just clears the mark and setVariable rejects every id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.light.browser.R;
import androidx.databinding.DataBindingComponent;

public class FolderBrowserBindingImpl extends FolderBrowserBinding {

    /**
     * Slots 1 to 9 come from this table, so a view's slot here must match the cast of the same
     * index in the private constructor; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.sec.light.browser.R.id.current_path, 2);
        sViewsWithIds.put(com.sec.light.browser.R.id.ll_folder_up, 3);
        sViewsWithIds.put(com.sec.light.browser.R.id.tv_folder_up, 4);
        sViewsWithIds.put(com.sec.light.browser.R.id.list, 5);
        sViewsWithIds.put(com.sec.light.browser.R.id.ll_select, 6);
        sViewsWithIds.put(com.sec.light.browser.R.id.tv_cancel, 7);
        sViewsWithIds.put(com.sec.light.browser.R.id.tv_select, 8);
        sViewsWithIds.put(com.sec.light.browser.R.id.view_divider, 9);
    }

    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1;

    public FolderBrowserBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FolderBrowserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the base parameter order: for example, slot 2 (current_path) goes
        // first and slot 1 (title) fifth.
        super(bindingComponent, root, 0,
                (TextView) bindings[2],
                (RecyclerView) bindings[5],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[6],
                (TextView) bindings[1],
                (TextView) bindings[7],
                (TextView) bindings[4],
                (TextView) bindings[8],
                (android.view.View) bindings[9]);
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag once it has been mapped into slot 0.
        rootLayout.setTag(null);
        root.setTag(com.sec.light.browser.R.id.dataBinding, this);
        synchronized(this) {
            // Starting at 0x2 keeps hasPendingBindings() true until the first executeBindings()
            // clears it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }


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
        return false;
    }
}
