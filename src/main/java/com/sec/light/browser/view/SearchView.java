/*
 * A search text field that tells a listener about short taps. The press is timed from down to up;
 * a press shorter than the system long-press timeout calls OnPreFocusListener.onPreFocus. The
 * event is then handed to the superclass, so the listener runs before the default handling of that
 * up event.
 */
package com.sec.light.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.sec.light.browser.R;

import java.util.concurrent.TimeUnit;

public final class SearchView extends AppCompatAutoCompleteTextView {

    public OnPreFocusListener onPreFocusListener;
    public long pressStartTime;
    public boolean pressed;

    public final OnPreFocusListener getOnPreFocusListener() {
        return this.onPreFocusListener;
    }

    public final void setOnPreFocusListener(OnPreFocusListener value) {
        this.onPreFocusListener = value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Uses nanoTime, not wall-clock time, so clock changes cannot distort the measured
                // press length.
                pressStartTime = System.nanoTime();
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    long nanos = System.nanoTime() - pressStartTime;
                    // Example: with a 400 ms timeout, a 300 ms press counts as a tap and notifies
                    // the listener; a 400 ms press does not.
                    boolean isLongPress = TimeUnit.NANOSECONDS.toMillis(nanos) >= ViewConfiguration.getLongPressTimeout();
                    if (!isLongPress) {
                        OnPreFocusListener listener = onPreFocusListener;
                        if (listener != null) {
                            listener.onPreFocus();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            default:
                break;
        }
        // Every event, including a tap that notified the listener, reaches the superclass, and its
        // result is returned.
        return super.onTouchEvent(event);
    }

    public SearchView(Context context) {
        this(context, null, R.attr.autoCompleteTextViewStyle);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.autoCompleteTextViewStyle);
    }

    public SearchView(Context context,
                      AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnPreFocusListener {
        void onPreFocus();
    }
}
