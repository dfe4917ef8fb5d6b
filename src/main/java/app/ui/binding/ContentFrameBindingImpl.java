/*
 * Binds a layout whose root is a ConstraintLayout holding one FrameLayout, with no variables or
 * observed fields. The constructor maps the views, tags the root with this binding and marks one
 * pending pass. executeBindings only clears that mark, so hasPendingBindings turns false after the
 * first pass, and invalidateAll repeats the same cycle.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.light.browser.R;
import androidx.databinding.DataBindingComponent;

public class ContentFrameBindingImpl extends FrameBinding {

    /**
     * Maps the frame's view id to slot 1 of the array that mapBindings fills; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.content_frame, 1);
    }

    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1;

    public ContentFrameBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root is found by its binding tag and the frame by its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ContentFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Starting at 0x1 means hasPendingBindings() reports pending work until the first
            // executeBindings() runs.
            dirtyFlags = 0x1L;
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
