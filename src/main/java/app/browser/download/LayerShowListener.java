package app.browser.download;

import android.view.View;

public final class LayerShowListener implements w.a.a.d.g_2 {
    @Override
    // w.a.a.d.g_2
    public void a(w.a.a.d layer, View view) {
        p.t.c.k_2.e(layer, "layer");
        p.t.c.k_2.e(view, "view");
        layer.a(true);
    }
}
