/*
 * Builds and parses the framed packets for each channel id. packet writes the 8-byte header in
 * front of a payload, and isPacket checks that header on incoming buffers. fields and readFields
 * handle the length-prefixed REG payload. The SESSIONS map links the calls in order.
 * nativeParseRegAckPacket stores the bytes a REG ACK carries for an id, and the PROXY and
 * SPEEDTEST builders for that id send them back. Until a REG ACK has been parsed, those two
 * packets carry an empty payload.
 */
package com.talrenia.vpnlib.utils;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class NativeUtils {
    /**
     * The payload is empty, so for id 1 the whole packet is the eight bytes 'V','N',76,0,0,1,0,0.
     */
    public static byte[] nativeGetKeepAlivePacket(int id) { return packet(id, TYPE_KEEPALIVE, new byte[0]); }

    public static byte[] nativeGetProxyPacket(int id) { return packet(id, TYPE_PROXY, session(id)); }

    /**
     * Each of the four fields must be at most 255 bytes for its u8 length prefix to be correct.
     * localAddress and vip are measured after UTF-8 encoding, not in characters.
     */
    public static byte[] nativeGetRegPacket(int id, byte[] sn, byte[] ticket, String localAddress, String vip) { return packet(id, TYPE_REG, fields(sn, ticket, localAddress.getBytes(UTF_8), vip.getBytes(UTF_8))); }

    public static byte[] nativeGetSpeedTestPacket(int id) { return packet(id, TYPE_SPEEDTEST, session(id)); }

    public static native byte[] nativeGetUnproxyPacket(int id);

    public static native byte[] nativeGetUnregPacket(int id);

    public static native boolean nativeIsKeepAlivePacket(int id, ByteBuffer buffer, int length);

    public static byte[] nativePackTunData(int id, ByteBuffer buffer, int length) { return packet(id, TYPE_DATA, range(buffer, HEADER, length)); }

    public static boolean nativeParseProxyAckPacket(int id, ByteBuffer buffer, int length) { return isPacket(buffer, length, TYPE_PROXY_ACK); }

    /**
     * The && short-circuits, so a buffer that fails isPacket stores nothing. storeSession always
     * returns true, so the result equals the isPacket check. A later REG ACK for the same id
     * replaces the stored session.
     */
    public static boolean nativeParseRegAckPacket(int id, ByteBuffer buffer, int length) { return isPacket(buffer, length, TYPE_REG_ACK) && storeSession(id, range(buffer, HEADER, length)); }

    /**
     * This only drops the first HEADER bytes. It checks neither magic, type nor declared length,
     * and returns an empty array when length is below HEADER.
     */
    public static byte[] nativeUnpackWanData(int id, ByteBuffer buffer, int length) { return range(buffer, HEADER, length); }

    public static native boolean vp(Context context);

    public static native boolean vs(Context context);

    public static byte[] getByteArray(ByteBuffer buffer) {
        // Cast to Buffer so mark/reset bind to the base class methods
        ((Buffer) buffer).mark();
        // get(array) reads from the current position and needs limit minus position bytes left, so
        // the buffer must be at position 0 or this throws BufferUnderflowException.
        byte[] array = new byte[buffer.limit()];
        buffer.get(array);
        ((Buffer) buffer).reset();
        return array;
    }

    /*
     * The codec (no native library): an 8-byte header, then the payload.
     *   [0..1] magic "VN", [2] type, [3] mode (0), [4..5] channel id, [6..7] payload length (u16 BE).
     * REG payload: four length-prefixed fields (u8 length): sn, ticket, local address, vip.
     * REG ACK payload: the session bytes, sent back in PROXY and SPEEDTEST. DATA payload: one IP
     * packet. The stand-in VPN server (stubs/standin/vpn) speaks the same format.
     */
    public static final int HEADER = 8;
    public static final int TYPE_KEEPALIVE_REQUEST = 75;
    public static final int TYPE_KEEPALIVE = 76;
    public static final int TYPE_REG = 100;
    public static final int TYPE_REG_ACK = 101;
    public static final int TYPE_CLOSE = 102;
    public static final int TYPE_PROXY = 103;
    public static final int TYPE_SPEEDTEST_ACK = 104;
    public static final int TYPE_DATA = 105;
    public static final int TYPE_PROXY_ACK = 106;
    public static final int TYPE_SPEEDTEST = 107;
    public static final int TYPE_SPEEDTEST_ECHO = 108;

    private static final java.nio.charset.Charset UTF_8 = java.nio.charset.StandardCharsets.UTF_8;
    /**
     * Keyed by channel id and shared by all threads. Nothing in this class removes an entry, so a
     * session stays until the same id receives another REG ACK.
     */
    private static final java.util.Map<Integer, byte[]> SESSIONS = new java.util.concurrent.ConcurrentHashMap<>();

    public static byte[] packet(int id, int type, byte[] payload) {
        byte[] out = new byte[HEADER + payload.length];
        out[0] = 'V';
        out[1] = 'N';
        out[2] = (byte) type;
        out[3] = 0;
        // Only the low 16 bits of id are written, big-endian. For example, id 258 gives bytes 1
        // and 2, and id 65536 gives 0 and 0, the same as id 0.
        out[4] = (byte) (id >> 8);
        out[5] = (byte) id;
        // The length is kept to 16 bits, so a payload longer than 65535 bytes gets a wrapped
        // length that isPacket on the other side will reject.
        out[6] = (byte) (payload.length >> 8);
        out[7] = (byte) payload.length;
        System.arraycopy(payload, 0, out, HEADER, payload.length);
        return out;
    }

    public static boolean isPacket(ByteBuffer buffer, int length, int type) {
        // The checks use absolute indexes, so the buffer's position is ignored. For example, with
        // length 12, bytes 6 and 7 must be 0 and 4 for the declared payload length to match.
        return length >= HEADER && buffer.get(0) == 'V' && buffer.get(1) == 'N'
            && (buffer.get(2) & 0xff) == type
            && ((buffer.get(6) & 0xff) << 8 | (buffer.get(7) & 0xff)) == length - HEADER;
    }

    public static byte[] range(ByteBuffer buffer, int from, int to) {
        // Math.max turns a to that is below from into an empty array instead of a negative-size
        // exception. For example, from 8 and to 20 copies indexes 8 through 19, twelve bytes.
        byte[] out = new byte[Math.max(0, to - from)];
        for (int i = 0; i < out.length; i++) {
            out[i] = buffer.get(from + i);
        }
        return out;
    }

    public static byte[] fields(byte[]... fields) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] f : fields) {
            // write(int) keeps only the low 8 bits, so a 300-byte field would be prefixed with 44.
            out.write(f.length);
            out.write(f, 0, f.length);
        }
        return out.toByteArray();
    }

    /** Splits a payload made by fields(). */
    public static java.util.List<byte[]> readFields(byte[] payload) {
        java.util.List<byte[]> list = new java.util.ArrayList<>();
        int i = 0;
        while (i < payload.length) {
            int n = payload[i++] & 0xff;
            // Math.min clamps a prefix that runs past the end. For example, the payload
            // {3,'a','b'} yields one field, "ab". A zero prefix yields an empty array.
            list.add(java.util.Arrays.copyOfRange(payload, i, Math.min(payload.length, i + n)));
            i += n;
        }
        return list;
    }

    private static boolean storeSession(int id, byte[] session) {
        SESSIONS.put(id, session);
        return true;
    }

    private static byte[] session(int id) {
        byte[] s = SESSIONS.get(id);
        return s == null ? new byte[0] : s;
    }
}
