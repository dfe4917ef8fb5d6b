package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.light.browser.R;

public class ContentFrameBindingImpl extends FrameBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The frame takes slot 1 of the bindings array and the root takes slot 0, which is why the
        // array has two slots.
        sViewsWithIds.put(R.id.content_frame, 1);
    }

    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1;

    public ContentFrameBindingImpl(j.m.e bindingComponent, View view01) {
        this(bindingComponent, view01, r(bindingComponent, view01, 2, sViewsWithIds));
    }

    private ContentFrameBindingImpl(j.m.e bindingComponent, View view01, Object[] bindings) {
        super(bindingComponent, view01, 0, (FrameLayout) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        view01.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Starting at 0x1 means l() reports pending work until the first h() runs.
            dirtyFlags = 0x1L;
        }
        z();
    }


    @Override
    public void h() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean l() {
        synchronized(this) {
            return dirtyFlags != 0x0L;
        }
    }

    @Override
    public boolean s(int localFieldId, Object variable, int fieldId) {
        return false;
    }

}
