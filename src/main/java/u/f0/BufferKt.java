/*
 * Holds helpers over okio Buffers: a hex digit table and two readers that work on a Buffer's ring
 * of segments. selectPrefix walks the flat int trie of an Options across segment boundaries,
 * moving data, pos and limit to the next segment whenever one runs out. readUtf8Line consumes one
 * line whose newline index the caller has already found.
 */
package u.f0;


import okio.Buffer;
import okio.Options;
import okio.Segment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class BufferKt {
    /**
     * Lowercase hex digit characters as bytes, indexed by digit value, so index 11 holds 'b'.
     */
    public static final byte[] HEX_DIGIT_BYTES;

    static {
        Intrinsics.checkNotNullParameter("0123456789abcdef", "<this>");
        // All sixteen characters are ASCII, so UTF-8 gives exactly one byte each.
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        HEX_DIGIT_BYTES = bytes;
    }

    /**
     * Walks the options trie over the buffer's segments and returns the index of the
     * matching option, -1 when none matches, or -2 when the buffer ran out mid-match
     * and a truncated selection was requested.
     */
    public static final int selectPrefix(Buffer buffer, Options options, boolean selectTruncated) {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        Intrinsics.checkNotNullParameter(options, "options");
        Segment head = buffer.head;
        // Returned only when selectTruncated is set and the buffer ends partway through a match.
        int truncated = -2;
        // An empty buffer cannot match any option, so only the truncated flag decides between -1
        // and -2.
        if (head == null) {
            return !selectTruncated ? -1 : truncated;
        }
        byte[] data = head.data;
        int pos = head.pos;
        int limit = head.limit;
        int[] trie = options.getTrie$okio();
        Segment segment = head;
        int triePos = 0;
        int prefixIndex = -1;
        navigate: while (true) {
            // Each trie node starts with a scan/select word, then the option index for the bytes
            // matched so far (-1 for none), then its children.
            int prefixPos = triePos + 1;
            int scanOrSelect = trie[triePos];
            int childPos = prefixPos + 1;
            int possiblePrefixIndex = trie[prefixPos];
            // Keeps the last node that completed an option, so a later mismatch still returns the
            // longest option matched so far.
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            if (segment == null) {
                // The buffer is used up. Any prefix match has already been recorded above.
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // Scan node: every byte has to match in order.
                int scanLimit = scanOrSelect * -1 + childPos;
                while (true) {
                    nextPos = pos + 1;
                    // Masking makes bytes 128 to 255 compare as the positive values the trie
                    // stores.
                    int value = data[pos] & 0xff;
                    int nextChildPos = childPos + 1;
                    if (value != trie[childPos]) {
                        return prefixIndex;
                    }
                    int scanComplete;
                    if (nextChildPos == scanLimit) {
                        scanComplete = 1;
                    } else {
                        scanComplete = 0;
                    }
                    // Segments form a ring, so coming back to head means the buffer is exhausted.
                    // A scan that stops partway leaves the loop as truncated.
                    if (nextPos == limit) {
                        Intrinsics.checkNotNull(segment);
                        segment = segment.next;
                        Intrinsics.checkNotNull(segment);
                        nextPos = segment.pos;
                        data = segment.data;
                        limit = segment.limit;
                        if (segment == head) {
                            if (scanComplete == 0) {
                                break navigate;
                            }
                            // The scan finished on the last byte, and a null segment makes the
                            // next pass record any prefix there and stop.
                            segment = null;
                        }
                    }
                    if (scanComplete != 0) {
                        nextStep = trie[nextChildPos];
                        break;
                    }
                    pos = nextPos;
                    childPos = nextChildPos;
                }
            } else {
                // Select node: pick the child whose byte matches.
                nextPos = pos + 1;
                int value = data[pos] & 0xff;
                // A select node holds scanOrSelect candidate bytes, followed by the same number of
                // next steps, so each step sits scanOrSelect slots after its byte.
                int selectLimit = childPos + scanOrSelect;
                while (true) {
                    if (childPos == selectLimit) {
                        // No candidate byte matched, so the longest option matched so far is the
                        // answer.
                        return prefixIndex;
                    }
                    if (value == trie[childPos]) {
                        nextStep = trie[childPos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            Intrinsics.checkNotNull(segment);
                            nextPos = segment.pos;
                            data = segment.data;
                            limit = segment.limit;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    childPos++;
                }
            }
            // A non-negative step is the matched option index. A negative step is the negated trie
            // position of the next node.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        // Reached when the bytes ran out before a result step, either mid-scan or on arriving at a
        // node with no bytes left. With selectTruncated this returns -2 even when a shorter option
        // was already recorded.
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }

    /**
     * Reads up to the newline at index newline and drops a CR (13) just before it. For "ab\r\n",
     * newline 3 reads "ab" and skips two bytes. At index 0 there is no room for a CR.
     */
    public static final String readUtf8Line(Buffer buffer, long newline) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        // One byte is skipped for a lone LF, and two when a CR comes before it.
        long skipCount = 1;
        if (newline > 0) {
            long beforeNewline = newline - 1;
            if (buffer.getByte(beforeNewline) == '\r') {
                String line = buffer.readUtf8(beforeNewline);
                skipCount = 2;
                buffer.skip(skipCount);
                return line;
            }
        }
        // readUtf8 takes exactly newline bytes, which leaves the newline itself for the skip
        // below. okio throws EOFException if the buffer holds fewer bytes.
        String result = buffer.readUtf8(newline);
        buffer.skip(skipCount);
        return result;
    }
}
