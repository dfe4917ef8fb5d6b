/*
 * Empty final class with no fields or methods of its own.
 */
package app.media.util;

public final class ReservedMarkerG {
}
