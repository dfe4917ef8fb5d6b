/*
 * Declares TextDelegate as an empty public class with no declared members.
 */
package b.d.a;

public class TextDelegate {}
