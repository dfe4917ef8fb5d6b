// Stand-in for FancyToast (com.shashank.sony:fancytoast, not served): a plain Android toast
// carrying the message; the type and icon arguments are accepted and not drawn.
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

public class FancyToast extends Toast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int INFO = 4;
    public static final int DEFAULT = 5;
    public static final int CONFUSING = 6;

    public FancyToast(Context context) {
        super(context);
    }

    public static Toast makeText(Context context, CharSequence message, int duration, int type, boolean androidIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast makeText(Context context, CharSequence message, int duration, int type, int image, boolean androidIcon) {
        return Toast.makeText(context, message, duration);
    }
}
