/*
 * An empty class with no members, state or behaviour.
 */
package app.logging;

public class LogSupport {
}
