// Stand-in for AnyLayer (per.goweii.anylayer, not served): a layer shown over a view; the app only
// dismisses it from a click listener.
package per.goweii.anylayer;

import android.view.View;
import android.view.ViewGroup;

public class Layer {
    private View view;

    public interface OnClickListener {
        void onClick(Layer layer, View view);
    }

    public Layer() {
    }

    public Layer(View view) {
        this.view = view;
    }

    public void dismiss(boolean withAnim) {
        // withAnim is ignored and the view is removed at once, with no AnyLayer exit animation.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void dismiss() {
        dismiss(true);
    }
}
