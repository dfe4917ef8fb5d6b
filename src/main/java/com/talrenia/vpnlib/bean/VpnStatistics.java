/*
 * Mutable, Serializable snapshot of one VPN session: its state, socket type, chosen VpnServer,
 * byte totals, one-second counts and their maxima, timestamps, mtu and recommendation data. The
 * class only stores values; callers compute every counter and maximum and write it through the
 * setters. reset brings all fields back to their starting values, so one object can be reused for
 * the next session.
 */
package com.talrenia.vpnlib.bean;

import app.vpn.socket.SocketType;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * vpn的统计数据
 * 1.连接状态
 * 2.上传 下载 总字节
 * 3.上传+下载 1S 字节
 * 4.最大的 上传+下载 1S 字节
 * 5.最近一次 读到 字节的时间戳
 * 6.最近一次 发出 字节的时间戳
 * 7.连接开始的时间戳
 */
public final class VpnStatistics implements Serializable {
    private long connectedTimestamp;
    private boolean isRecommend;
    private long lastRecvTimestamp;
    private long lastSentTimestamp;
    private long maxRecvSpeed1S;
    private long maxSendSpeed1S;
    private int mtu;
    private long recvBytes1S;
    private long sendBytes1S;
    private long totalRecvBytes;
    private long totalSendBytes;
    /**
     * Null until setVpnServer is called, and null again after reset; readers of getVpnServer must
     * handle null.
     */
    private VpnServer vpnServer;
    /**
     * These initializers and the zeroed primitives match what reset writes, so a fresh instance
     * and a reset one hold the same values.
     */
    private VpnState vpnState = VpnState.NotConnect;
    private SocketType socketType = SocketType.NONE;
    private String recmd = "";

    public final long getConnectedTimestamp() {
        return connectedTimestamp;
    }

    public final long getLastRecvTimestamp() {
        return lastRecvTimestamp;
    }

    public final long getLastSentTimestamp() {
        return lastSentTimestamp;
    }

    public final long getMaxRecvSpeed1S() {
        return maxRecvSpeed1S;
    }

    public final long getMaxSendSpeed1S() {
        return maxSendSpeed1S;
    }

    public final int getMtu() {
        return mtu;
    }

    public final String getRecmd() {
        return recmd;
    }

    public final long getRecvBytes1S() {
        return recvBytes1S;
    }

    public final long getSendBytes1S() {
        return sendBytes1S;
    }

    public final SocketType getSocketType() {
        return socketType;
    }

    public final long getTotalRecvBytes() {
        return totalRecvBytes;
    }

    public final long getTotalSendBytes() {
        return totalSendBytes;
    }

    public final VpnServer getVpnServer() {
        return vpnServer;
    }

    public final VpnState getVpnState() {
        return vpnState;
    }

    public final boolean isRecommend() {
        return isRecommend;
    }

    /**
     * Writes all fifteen fields back to their starting values. The VpnServer is dropped, not
     * reset, so anyone still holding it keeps its data.
     */
    public final void reset() {
        vpnState = VpnState.NotConnect;
        isRecommend = false;
        totalRecvBytes = 0L;
        totalSendBytes = 0L;
        recvBytes1S = 0L;
        sendBytes1S = 0L;
        maxSendSpeed1S = 0L;
        maxRecvSpeed1S = 0L;
        lastRecvTimestamp = 0L;
        lastSentTimestamp = 0L;
        connectedTimestamp = 0L;
        socketType = SocketType.NONE;
        mtu = 0;
        recmd = "";
        vpnServer = null;
    }

    public final void setConnectedTimestamp(long connectedTimestamp) {
        this.connectedTimestamp = connectedTimestamp;
    }

    public final void setLastRecvTimestamp(long lastRecvTimestamp) {
        this.lastRecvTimestamp = lastRecvTimestamp;
    }

    public final void setLastSentTimestamp(long lastSentTimestamp) {
        this.lastSentTimestamp = lastSentTimestamp;
    }

    /**
     * Stored as given; nothing in this class compares it with recvBytes1S, so callers must keep it
     * a running maximum. The same holds for setMaxSendSpeed1S.
     */
    public final void setMaxRecvSpeed1S(long maxRecvSpeed1S) {
        this.maxRecvSpeed1S = maxRecvSpeed1S;
    }

    public final void setMaxSendSpeed1S(long maxSendSpeed1S) {
        this.maxSendSpeed1S = maxSendSpeed1S;
    }

    public final void setMtu(int mtu) {
        this.mtu = mtu;
    }

    /**
     * Like setSocketType and setVpnState, this rejects null, which keeps recmd non-null.
     * setVpnServer is the only object setter here that accepts null.
     */
    public final void setRecmd(String recmd) {
        Intrinsics.checkNotNullParameter(recmd, "<set-?>");
        this.recmd = recmd;
    }

    public final void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public final void setRecvBytes1S(long recvBytes1S) {
        this.recvBytes1S = recvBytes1S;
    }

    public final void setSendBytes1S(long sendBytes1S) {
        this.sendBytes1S = sendBytes1S;
    }

    public final void setSocketType(SocketType socketType) {
        Intrinsics.checkNotNullParameter(socketType, "<set-?>");
        this.socketType = socketType;
    }

    public final void setTotalRecvBytes(long totalRecvBytes) {
        this.totalRecvBytes = totalRecvBytes;
    }

    public final void setTotalSendBytes(long totalSendBytes) {
        this.totalSendBytes = totalSendBytes;
    }

    public final void setVpnServer(VpnServer vpnServer) {
        this.vpnServer = vpnServer;
    }

    public final void setVpnState(VpnState state) {
        Intrinsics.checkNotNullParameter(state, "<set-?>");
        vpnState = state;
    }

    /**
     * Leaves out the timestamps, mtu, recommendation and server. After the socket type, a reset
     * instance prints "state:NotConnect R/S=0/0 1s:R/S=0/0  max:R/S=0/0", with two spaces before
     * max.
     */
    @Override
    public String toString() {
        return "socktype:" + this.socketType + " state:" + this.vpnState + " R/S=" + this.totalRecvBytes + '/' + this.totalSendBytes + " 1s:R/S=" + this.recvBytes1S + '/' + this.sendBytes1S + "  max:R/S=" + this.maxRecvSpeed1S + '/' + this.maxSendSpeed1S;
    }
}
