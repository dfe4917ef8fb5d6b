/*
 * Lets the user drag a video player around its FrameLayout parent by rewriting the player's left
 * and top margins. ACTION_DOWN records the touch point and its offset from the current margins.
 * ACTION_MOVE places the player at the finger minus that offset, within bounds. ACTION_UP decides
 * whether the gesture was a drag.
 */
package app.video.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class TouchDragListener implements View.OnTouchListener {

    public int downRawX;
    public int downRawY;
    public int offsetX;
    public int offsetY;

    public int maxLeftMargin;
    public int maxTopMargin;

    public GSYBaseVideoPlayer player;

    public TouchDragListener(GSYBaseVideoPlayer player, int maxLeftMargin, int maxTopMargin) {
        this.maxLeftMargin = maxLeftMargin;
        this.maxTopMargin = maxTopMargin;
        this.player = player;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downRawX = rawX;
                downRawY = rawY;
                FrameLayout.LayoutParams downLayoutParams = (FrameLayout.LayoutParams) player.getLayoutParams();
                // Example: a finger down at raw (300, 500) with margins (100, 200) gives an offset
                // of (200, 300); a move to (350, 450) then sets margins (150, 150).
                offsetX = rawX - downLayoutParams.leftMargin;
                offsetY = rawY - downLayoutParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                int movedY = Math.abs(downRawY - rawY);
                int movedX = Math.abs(downRawX - rawX);
                // A travel of 5px or more on either axis returns true, consuming the release so a
                // drag is not also handled as a tap; shorter travel returns false.
                return movedY >= 5 || movedX >= 5;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) player.getLayoutParams();
                layoutParams.leftMargin = rawX - this.offsetX;
                layoutParams.topMargin = rawY - this.offsetY;
                // The upper bounds are applied first and zero last, so a negative maximum still
                // ends at 0.
                if (layoutParams.leftMargin >= maxLeftMargin) {
                    layoutParams.leftMargin = maxLeftMargin;
                }
                if (layoutParams.topMargin >= maxTopMargin) {
                    layoutParams.topMargin = maxTopMargin;
                }
                if (layoutParams.leftMargin <= 0) {
                    layoutParams.leftMargin = 0;
                }
                if (layoutParams.topMargin <= 0) {
                    layoutParams.topMargin = 0;
                }
                player.setLayoutParams(layoutParams);
                break;
        }
        return false;
    }
}
