/*
 * A field-only holder with no logic; every value is a long and reads as 0 until set.
 */
package com.talrenia.vpnlib.bean;

/**
 * A row of the usage_history table (VpnDatabase_Impl creates and validates it): one use of a
 * server with its speed, bytes and duration.
 */
public final class VpnServerUsageEntity {
    public long id;
    public long vpnServerId;
    public long speedMs;
    public long uploadBytes;
    public long downloadBytes;
    public long max1sUploadBytes;
    public long max1sDownloadBytes;
    public long durationSecondsOfUsage;
    public long usedAt;
}
