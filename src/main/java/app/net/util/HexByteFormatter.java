/*
 * Kotlin function object that turns a Number into the two lowercase hex digits of its low byte;
 * INSTANCE is one shared, stateless copy.
 */
package app.net.util;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HexByteFormatter extends Lambda implements Function1 {
    public static final HexByteFormatter INSTANCE = new HexByteFormatter();

    public HexByteFormatter() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object value) {
        // Masking with 255 makes negative bytes unsigned, so -1 prints "ff", and 300 keeps its low
        // byte and prints "2c".
        return String.format(Locale.ENGLISH, "%02x", Arrays.copyOf(new Object[]{Integer.valueOf(((Number) value).byteValue() & 255)}, 1));
    }
}
