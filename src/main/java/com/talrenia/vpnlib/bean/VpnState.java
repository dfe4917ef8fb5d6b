/*
 * Connection lifecycle states; VpnStatistics starts at NotConnect and resets to it.
 */
package com.talrenia.vpnlib.bean;

public enum VpnState {
    NotConnect,
    FetchingServer,
    Connecting,
    Connected,
    Stopping,
    Stopped,
    Error
}
