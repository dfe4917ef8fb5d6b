/*
 * Abstract OutputStream with no members of its own; subclasses supply writing.
 */
package v.a.a.a.a;

import java.io.OutputStream;

public abstract class ArchiveOutputStream extends OutputStream {
}
