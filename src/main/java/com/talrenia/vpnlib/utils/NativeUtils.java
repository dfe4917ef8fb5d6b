package com.talrenia.vpnlib.utils;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class NativeUtils {
    public static native byte[] nativeGetKeepAlivePacket(int id);

    public static native byte[] nativeGetProxyPacket(int id);

    public static native byte[] nativeGetRegPacket(int id, byte[] firstBytes, byte[] secondBytes, String firstText, String secondText);

    public static native byte[] nativeGetSpeedTestPacket(int id);

    public static native byte[] nativeGetUnproxyPacket(int id);

    public static native byte[] nativeGetUnregPacket(int id);

    public static native boolean nativeIsKeepAlivePacket(int id, ByteBuffer buffer, int length);

    public static native byte[] nativePackTunData(int id, ByteBuffer buffer, int length);

    public static native boolean nativeParseProxyAckPacket(int id, ByteBuffer buffer, int length);

    public static native boolean nativeParseRegAckPacket(int id, ByteBuffer buffer, int length);

    public static native byte[] nativeUnpackWanData(int id, ByteBuffer buffer, int length);

    public static native boolean vp(Context context);

    public static native boolean vs(Context context);

    /**
     * Copies limit() bytes starting at the current position, so the position must be 0. Example:
     * with limit 64 and position 0 this returns 64 bytes; at position 8 only 56 remain and get
     * throws BufferUnderflowException.
     */
    public static byte[] getByteArray(ByteBuffer buffer) {
        // Cast to Buffer so mark/reset bind to the base class methods
        ((Buffer) buffer).mark();
        byte[] array = new byte[buffer.limit()];
        buffer.get(array);
        ((Buffer) buffer).reset();
        // reset has restored the position saved by mark, but any mark the caller had set is
        // replaced.
        return array;
    }
}
