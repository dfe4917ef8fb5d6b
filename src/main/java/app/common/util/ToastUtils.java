package app.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's short toast, under the names its callers use (ToastUtils.show, MessageUtils.showToast,
 * MessageUtils.showMessage).
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, int resId) {
        show(context, resId);
    }
}
