/*
 * Replaces VpnService.Builder's string address calls, its excluded-app call and establish() for
 * Robolectric tests. The address calls forward to the builder's InetAddress overloads, which the
 * shadow leaves to the real code, so the configuration still reaches the builder. establish()
 * connects a loopback TCP pair, hands the VPN service one end as its descriptor and publishes the
 * other end in host, which each call replaces.
 */
package com.talrenia.vpnlib

import android.net.VpnService
import android.os.ParcelFileDescriptor
import java.io.FileDescriptor
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The tun device a test stands in for (Robolectric has none): establish() gives the VPN service
 * one end of a connected socket pair on 127.0.0.1, and [host] is the other end, where the test
 * writes the IP packets the device would send and reads those the tunnel delivers.
 * (Its descriptor is taken from the JDK's channel: the surefire argLine opens sun.nio.ch.) The
 * builder's address calls parse with Android's own libcore, missing here: they take the JDK's; and
 * the apps kept out of the tunnel are not looked up in the system's package manager, absent here.
 */
@Implements(VpnService.Builder::class)
class ShadowTunBuilder {
    /**
     * The builder being shadowed; calls made on it reach its unshadowed methods.
     */
    @RealObject
    private lateinit var builder: VpnService.Builder

    @Implementation
    protected fun addAddress(address: String, prefixLength: Int): VpnService.Builder =
        builder.addAddress(InetAddress.getByName(address), prefixLength)

    @Implementation
    protected fun addRoute(address: String, prefixLength: Int): VpnService.Builder =
        builder.addRoute(InetAddress.getByName(address), prefixLength)

    @Implementation
    protected fun addDnsServer(address: String): VpnService.Builder = builder.addDnsServer(InetAddress.getByName(address))

    /**
     * Returns the builder unchanged so chained calls continue.
     */
    @Implementation
    protected fun addDisallowedApplication(packageName: String): VpnService.Builder = builder

    @Implementation
    protected fun establish(): ParcelFileDescriptor {
        // Port 0 lets the system pick a free loopback port.
        val pair = ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
        val hostEnd = SocketChannel.open(pair.localAddress)
        // The connect above completes first and waits in the backlog, so this accept returns on
        // the same thread. Accepting first would block with no peer.
        val tunEnd = pair.accept()
        // Only the listening socket closes; the connected pair stays open.
        pair.close()
        host = hostEnd
        val fd = Class.forName("sun.nio.ch.SelChImpl").getMethod("getFD").invoke(tunEnd) as FileDescriptor
        return object : ParcelFileDescriptor(null as ParcelFileDescriptor?) {
            override fun getFileDescriptor() = fd

            /** As closing a tun: the service's blocked read returns. */
            override fun close() {
                runCatching { tunEnd.shutdownInput(); tunEnd.shutdownOutput() }
                tunEnd.close()
            }
        }
    }

    companion object {
        /**
         * Volatile because the service's thread sets it and the test thread reads it.
         */
        @Volatile
        var host: SocketChannel? = null
    }
}
