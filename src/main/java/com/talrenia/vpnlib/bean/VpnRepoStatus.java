/*
 * Status value carrying a message, with Error, Loading and Success as its three subclasses. Each
 * subclass builds its message through defaultMsg, so a mask with bit 0 set swaps the passed text
 * for an empty string.
 */
package com.talrenia.vpnlib.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class VpnRepoStatus {
    private final String msg;

    public final String getMsg() {
        return this.msg;
    }

    public static final class Error extends VpnRepoStatus {
        public Error(String msg, int mask) {
            super(VpnRepoStatus.defaultMsg(msg, mask), null);
        }
    }

    public static final class Loading extends VpnRepoStatus {
        public Loading(String msg, int mask) {
            super(VpnRepoStatus.defaultMsg(msg, mask), null);
        }
    }

    public static final class Success extends VpnRepoStatus {
        public Success(String msg, int mask) {
            super(VpnRepoStatus.defaultMsg(msg, mask), null);
        }
    }

    // Bit 0 of the mask selects the default empty message
    private static String defaultMsg(String msg, int mask) {
        String result;
        if ((mask & 1) != 0) {
            result = "";
        } else {
            result = msg;
        }
        // The check runs on the chosen result, so a null msg throws only when bit 0 is clear; with
        // mask 1, a null msg yields "".
        Intrinsics.checkNotNullParameter(result, "msg");
        return result;
    }

    private VpnRepoStatus(String msg) {
        this.msg = msg;
    }

    public VpnRepoStatus(String msg, DefaultConstructorMarker marker) {
        this(msg);
    }
}
