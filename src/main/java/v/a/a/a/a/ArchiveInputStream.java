/*
 * Keeps a byte total that grows only when a subclass passes its read results to count. read() adds
 * nothing itself: it routes through the three-argument read that the subclass supplies.
 */
package v.a.a.a.a;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream that keeps a running byte count. Subclasses supply the array read; the single-byte
 * read goes through it.
 */
public abstract class ArchiveInputStream extends InputStream {
    // Buffer for the single-byte read().
    public final byte[] single = new byte[1];
    // Total number of bytes read so far.
    public long bytesRead = 0;

    // Adds a read result to the total, ignoring the end-of-stream marker.
    public void count(int read) {
        // For reads of 512 and then -1, the total becomes 512.
        if (read != -1) {
            this.bytesRead += read;
        }
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        // Masking with 255 keeps byte 0xFF from being mistaken for end of stream.
        return read(this.single, 0, 1) != -1 ? this.single[0] & 255 : -1;
    }
}
