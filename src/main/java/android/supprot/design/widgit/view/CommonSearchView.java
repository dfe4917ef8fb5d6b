/*
 * An auto-complete text field that offers suggestions for any input length and reports short taps
 * through a pre-focus callback. onTouchEvent records the time on ACTION_DOWN; on ACTION_UP it
 * calls the listener set by setOnPreFocusListener if the press was shorter than the system
 * long-press timeout. The event then goes to the base class, whose exceptions are printed and
 * turned into a false result.
 */
package android.supprot.design.widgit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class CommonSearchView extends AppCompatAutoCompleteTextView {

    public interface OnPreFocusListener {
        void onPreFocus();
    }

    public boolean pressed;
    public long pressTime;
    public OnPreFocusListener preFocusListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    // If the timeout were 500 ms, a 120 ms press would count as a tap and fire the
                    // listener, and a 600 ms press would not. The listener runs before the base
                    // class handles the UP event.
                    final boolean isLongClick = System.currentTimeMillis() - pressTime >= ViewConfiguration.getLongPressTimeout();
                    if (!isLongClick && preFocusListener != null) {
                        preFocusListener.onPreFocus();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // pressed is cleared only here, so an UP arriving after a cancelled gesture skips
                // the listener.
                pressed = false;
                break;
        }

        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public CommonSearchView(Context context) {
        super(context);
    }

    public CommonSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean enoughToFilter() {
        // Returning true lets filtering and the suggestion list run even for empty text.
        return true;
    }

    public void setOnPreFocusListener(OnPreFocusListener preFocusListener) {
        this.preFocusListener = preFocusListener;
    }

}
