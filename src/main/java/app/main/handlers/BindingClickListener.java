/*
 * Holds a handler and a fixed callback id and forwards every click with that id. Several views can
 * therefore share one handler and still be told apart.
 */
package app.main.handlers;

import android.view.View;

/**
 * A view's click listener that hands the click to its binding with the callback id.
 */
public final class BindingClickListener implements View.OnClickListener {
    private final BindingClickHandler handler;
    private final int sourceId;

    public BindingClickListener(BindingClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }
}
