/*
 * Click handler for AnyLayer layers that dismisses the layer owning the clicked view.
 */
package app.browser.download;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import per.goweii.anylayer.Layer;

public final class LayerDismissClickListener implements Layer.OnClickListener {
    @Override
    // per.goweii.anylayer.Layer.OnClickListener
    public void onClick(Layer layer, View view) {
        // Kotlin null checks: a null layer or view throws here before anything is dismissed.
        Intrinsics.checkNotNullParameter(layer, "layer");
        Intrinsics.checkNotNullParameter(view, "view");
        layer.dismiss(true);
    }
}
