/*
 * Three public constant arrays of int ids, with twelve, eight and four ascending values, for other
 * code to read; array entries stay writable.
 */
package app.main.handlers;

public final class AttrIds {
    public static final int[] attrIdsPrimary = {2130968682, 2130968940, 2130969074, 2130969077, 2130969079, 2130969080, 2130969083,
            2130969095, 2130969096, 2130969097, 2130969103, 2130969247};
    public static final int[] attrIdsSecondary = {2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396,
            2130969397};
    public static final int[] attrIdsTertiary = {2130969528, 2130969529, 2130969530, 2130969531};
}
