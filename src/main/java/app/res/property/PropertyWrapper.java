/*
 * Presents an IntProperty as a BaseProperty over Integer values, answering get by delegating to
 * the wrapped property's getIntValue.
 */
package app.res.property;

import support.property.BaseProperty;

public class PropertyWrapper<T> extends BaseProperty<T, Integer> {

    public final IntProperty<T> property;

    public PropertyWrapper(IntProperty<T> property, String name) {
        super(null);
        this.property = property;
    }

    @Override
    public Integer get(T object) {
        return property.getIntValue(object);
    }
}
