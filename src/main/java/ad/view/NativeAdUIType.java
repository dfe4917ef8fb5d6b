/*
 * Names the size a native ad is drawn at, passed to renderers.
 */
package ad.view;

/**
 * Ordinals run None, Small, Medium, Large; reordering the constants changes them.
 */
public enum NativeAdUIType {
    None,
    Small,
    Medium,
    Large;

}
