/*
 * Detects the soft keyboard opening and closing by watching how the window's visible display frame
 * changes on each global layout of a view. observeKeyboard installs one listener per view, and all
 * state lives in the view's tags: origin view height, origin visible height, last visible height
 * and an opened flag. The open and close callbacks are also read from tags on every layout, so
 * they can be set before or after observing. The getters return -1 while a tag holds no Integer.
 */
package app.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.media.video.DensityUtils;

import com.sec.light.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardHelper {

    public static final void observeKeyboard(final View view) {
        // The listener flag turns repeated calls on the same view into no-ops, so callbacks fire
        // once per layout rather than once per call.
        if (Intrinsics.areEqual(view.getTag(R.id.kbl_keyboard_listener), true)) {
            return;
        }

        int originHeight = view.getHeight();
        // A view not yet laid out reports 0, so both baselines stay unset here and the first
        // onGlobalLayout captures them instead.
        if (originHeight > 0) {
            view.setTag(R.id.kbl_origin_height, originHeight);
            // The visible baseline is the window's visible frame, as onGlobalLayout measures it.
            Rect frame = new Rect();
            view.getWindowVisibleDisplayFrame(frame);
            view.setTag(R.id.kbl_origin_visible_height, frame.height());
        }

        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                if (KeyboardHelper.getOriginHeight(view) < 0) {
                    view.setTag(R.id.kbl_origin_height, view.getHeight());
                }

                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();

                if (KeyboardHelper.getOriginVisibleHeight(view) < 0) {
                    view.setTag(R.id.kbl_origin_visible_height, height);
                }
                // Example: an origin visible height of 2000px and a current one of 1200px give
                // changeY 800; if 100dp converts to 300px, the keyboard counts as opened.
                int changeY = KeyboardHelper.getOriginVisibleHeight(view) - height;

                // the visible area shrank by more than 100dp: keyboard opened
                if (!Intrinsics.areEqual(view.getTag(R.id.kbl_keyboard_opened), true)) {
                    if (changeY > DensityUtils.dip2px(100)) {
                        Function1 openCallback = (Function1) view.getTag(R.id.kbl_open_keyboard);
                        if (openCallback != null) {
                            openCallback.invoke(changeY);
                        }
                        view.setTag(R.id.kbl_keyboard_opened, true);
                    }
                }
                // the visible area grew by more than 100dp: keyboard closed
                if (Intrinsics.areEqual(view.getTag(R.id.kbl_keyboard_opened), true) && KeyboardHelper.getVisibleHeight(view) > 0) {
                    // Closing compares with the previous layout's height, not the origin: a jump
                    // from 1200px back to 2000px is 800px, above the threshold, and the callback
                    // receives the origin view height rather than the change.
                    if (height - KeyboardHelper.getVisibleHeight(view) > DensityUtils.dip2px(100)) {
                        Function1<Integer, Unit> closeCallback = (Function1<Integer, Unit>) view.getTag(R.id.kbl_close_keyboard);
                        if (closeCallback != null) {
                            closeCallback.invoke(KeyboardHelper.getOriginHeight(view));
                        }
                        view.setTag(R.id.kbl_keyboard_opened, false);
                    }
                }
                // Stored last so that the next layout's close check sees this frame's height.
                view.setTag(R.id.kbl_visible_height, height);
            }
        });
        view.setTag(R.id.kbl_keyboard_listener, true);
    }

    public static final int getOriginHeight(View view) {
        Object tag = view.getTag(R.id.kbl_origin_height);
        return tag instanceof Integer ? ((Number)tag).intValue() : -1;
    }

    public static final int getOriginVisibleHeight(View view) {
        Object tag = view.getTag(R.id.kbl_origin_visible_height);
        return tag instanceof Integer ? ((Number)tag).intValue() : -1;
    }

    public static final int getVisibleHeight(View view) {
        Object tag = view.getTag(R.id.kbl_visible_height);
        return tag instanceof Integer ? ((Number)tag).intValue() : -1;
    }
}
