package ad.view;

/**
 * Ordinals run None, Small, Medium, Large; reordering the constants changes them.
 */
public enum AdSize2 {
    None,
    Small,
    Medium,
    Large;

}
