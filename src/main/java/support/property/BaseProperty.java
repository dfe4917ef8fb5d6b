/*
 * Pairs a fixed name with a value getter that each subclass implements.
 */
package support.property;

/**
 * A named property whose value is read from an object.
 */
public abstract class BaseProperty<T, V> {
    public final String name;

    public BaseProperty(String name) {
        this.name = name;
    }

    public abstract V get(T object);
}
