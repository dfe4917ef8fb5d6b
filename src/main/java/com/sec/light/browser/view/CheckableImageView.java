package com.sec.light.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that can be checked. While checked, `android:state_checked`
 * is added to the drawable state of its drawable.
 */
public class CheckableImageView extends androidx.appcompat.widget.AppCompatImageView implements Checkable {

    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public boolean checked;

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (getDrawable() != null) {
            int[] drawableState = getDrawableState();

            // Set the state of the Drawable.
            getDrawable().setState(drawableState);

            // Redraws so the drawable shows its new state.
            invalidate();
        }
    }

    /**
     * Returns the checked state of the View.
     * @return The checked state of the view.
     */
    @Override
    @ViewDebug.ExportedProperty
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room to add state_checked; the merge
        // writes into this array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick so click listeners already see the new checked state.
        toggle();
        return super.performClick();
    }

    /**
     * Change the checked state of the view
     *
     * @param checked The new checked state
     */
    @Override
    public void setChecked(boolean checked) {

        if (this.checked != checked) {
            this.checked = checked;
            // Only when the value actually changes, this rebuilds the drawable state through
            // onCreateDrawableState, which then adds or drops state_checked.
            refreshDrawableState();
        }

    }

    /**
     * Toggles the checked state of this view.
     */
    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
