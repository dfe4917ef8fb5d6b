package v.a.a.a.a;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream that keeps a running byte count. Subclasses supply the array read; the single-byte
 * read goes through it.
 */
public abstract class a extends InputStream {
    // Buffer for the single-byte read().
    public final byte[] q = new byte[1];
    // Total number of bytes read so far.
    public long r = 0;

    // Adds a read result to the total, ignoring the end-of-stream marker.
    public void a(int i) {
        if (i != -1) {
            this.r += i;
        }
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        // Masking with 255 keeps byte 0xFF from being mistaken for end of stream.
        return read(this.q, 0, 1) != -1 ? this.q[0] & 255 : -1;
    }
}
