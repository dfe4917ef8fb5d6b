/*
 * One handler serves many views and tells them apart by the sourceId passed with each click.
 */
package app.main.handlers;

import android.view.View;

/**
 * A binding that handles the clicks of its views by callback id (the data-binding compiler's
 * listener callback).
 */
public interface BindingClickHandler {
    void onClick(int sourceId, View view);
}
