/*
 * Shows a short toast from a string resource id; the class cannot be instantiated.
 */
package app.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's short toast.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
