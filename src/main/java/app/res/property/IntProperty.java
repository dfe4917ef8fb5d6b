/*
 * Adapts android.util.Property to int accessors: subclasses implement setIntValue and getIntValue,
 * and set forwards to setIntValue after unboxing.
 */
package app.res.property;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class IntProperty<T> extends Property<T, Integer> {

    public IntProperty() {
        super(Integer.class, null);
    }

    public abstract void setIntValue(T object, int value);

    public abstract Integer getIntValue(T object);

    @Override
    public void set(T object, Integer value) {
        // A null value fails unboxing with a NullPointerException.
        setIntValue(object, value);
    }
}
