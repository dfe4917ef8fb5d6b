/*
 * Helpers that draw a drawable resource into an ARGB bitmap and read a color attribute from a
 * context's theme, including its primary color.
 */
package app.download;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.sec.light.browser.R;
import androidx.core.content.ContextCompat;

public final class BitmapUtils {

    public static final TypedValue TYPED_VALUE = new TypedValue();

    public static Bitmap drawableToBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            throw new RuntimeException("Object must not be null");
        }
        // The bitmap takes the drawable's intrinsic size, so a 24x24 vector yields a 24x24 bitmap;
        // a drawable with no intrinsic size reports -1, which createBitmap rejects.
        Bitmap bitmap =
                Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888
                );
        Canvas canvas = new Canvas(bitmap);
        // A drawable's bounds start empty, so without this it would draw nothing onto the canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static int getThemeColor(Context context, int attr) {
        TypedArray typedArray = context.obtainStyledAttributes(TYPED_VALUE.data, new int[] {attr});
        // An attribute that is missing or not a color yields the default 0; recycling afterwards
        // returns the array to the system pool.
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }

    public static int getPrimaryColor(Context context) {
        return getThemeColor(context, R.attr.colorPrimary);
    }
}
