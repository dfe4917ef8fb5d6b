/*
 * Exposes a one-element array of attribute resource ids.
 */
package app.res.attr;

public final class AttrIds {
    public static final int[] attributeIds = new int[] {
            2130968905
    };
}
