/*
 * Checks that ByteCountFormatter uses steps of 1000 with one decimal: 999 stays in bytes, 1000
 * becomes 1.0 kB, and a negative count keeps its sign.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteCountFormatterTest {
    @Test
    public void formatsBytesWithDecimalUnits() {
        assertEquals("999 B", ByteCountFormatter.INSTANCE.format(999));
        assertEquals("1.0 kB", ByteCountFormatter.INSTANCE.format(1000));
        assertEquals("1.5 MB", ByteCountFormatter.INSTANCE.format(1_500_000));
        assertEquals("-2.0 kB", ByteCountFormatter.INSTANCE.format(-2000));
    }
}
