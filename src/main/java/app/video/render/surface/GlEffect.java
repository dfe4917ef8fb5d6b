/*
 * Declares no members, so it acts purely as a marker type.
 */
package app.video.render.surface;

public interface GlEffect {
}
