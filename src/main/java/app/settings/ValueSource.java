/*
 * Abstraction for anything that can supply a single int value.
 */
package app.settings;

public interface ValueSource {
    int getValue();
}
