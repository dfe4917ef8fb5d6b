package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base for layouts whose only child exposed as a field is one content frame.
 */
public abstract class FrameBinding extends ViewDataBinding {


    public final FrameLayout contentFrame;

    public FrameBinding(Object obj, View view, int i2, FrameLayout frameLayout) {
        super(obj, view, i2);
        this.contentFrame = frameLayout;
    }
}
