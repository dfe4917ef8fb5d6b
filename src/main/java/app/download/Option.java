/*
 * A minimal optional value: None is one shared empty instance, and Some wraps a single value,
 * which may be null, with value-based equality, hash code and text.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;


public abstract class Option<T> {

    public static final class None extends Option {
        public static final None INSTANCE = new None();
    }

    public static final class Some<T> extends Option<T> {
        public final T some;

        public Some(T some) {
            this.some = some;
        }

        @Override
        public boolean equals(Object o) {
            // The same object is equal at once; otherwise any Some whose wrapped values are equal
            // matches, and two wrapped nulls also match.
            if (this != o) {
                if (o instanceof Some) {
                    Some<?> other = (Some<?>) o;
                    if (Intrinsics.areEqual(some, other.some)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null value hashes to 0, which agrees with equals treating two Somes that both wrap
            // null as equal.
            return some != null ? some.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Some(some=" + some + ")";
        }
    }

}
