/*
 * Implements the base socket over TLS. connectVns must run first, since every other method uses
 * the lateinit sslSocket. It connects, completes the handshake and, for the TLS socket type,
 * starts a background reading loop on the IO dispatcher. writePacket frames each packet with a
 * two-byte length prefix, and readFully reads an exact byte count from the stream.
 */
package app.vpn.socket.impl

import android.net.VpnService
import app.vpn.socket.SocketType
import app.vpn.socket.VnsSocket
import com.talrenia.vpnlib.bean.VpnServer
import java.io.EOFException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class TlsVnsSocket(socketType: SocketType, vpnServer: VpnServer) :
    VnsSocket(socketType, vpnServer) {
    internal lateinit var sslSocket: SSLSocket

    override suspend fun connectVns(timeout: Long) {
        val sslContext = SSLContext.getInstance("TLS")
        // Null arguments select the platform default key managers, trust managers and random
        // source.
        sslContext.init(null, null, null)
        val socketFactory = sslContext.socketFactory
        sslSocket = socketFactory.createSocket() as SSLSocket
        // The certificate must also be issued for the address connected to.
        sslSocket.sslParameters = sslSocket.sslParameters.apply { endpointIdentificationAlgorithm = "HTTPS" }
        withTimeout(timeout) {
            // Blocking calls: the socket's own timeouts bound them, the coroutine's can't.
            sslSocket.connect(InetSocketAddress(vpnServer.ip, vpnServer.port), timeout.toInt())
            sslSocket.soTimeout = timeout.toInt()
            sslSocket.startHandshake()
            // Set back to 0, meaning no read timeout, so reads after the handshake can block until
            // data arrives.
            sslSocket.soTimeout = 0
        }
        if (socketType == SocketType.TLS) {
            GlobalScope.launch(Dispatchers.IO) {
                TlsPacketsLoop(this@TlsVnsSocket).readTlsPacketsLoop()
            }
        }
    }

    /**
     * Any exception is swallowed, including the one thrown when connectVns never ran and sslSocket
     * is uninitialized.
     */
    override fun close() {
        try {
            sslSocket.close()
        } catch (t: Throwable) {
        }
    }

    override fun protect(vpnService: VpnService) {
        vpnService.protect(sslSocket)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    override fun writePacket(ba: ByteArray): Int {
        val dataLen = ba.size
        val sendBa = ByteArray(2 + dataLen)
        val sendBb = ByteBuffer.wrap(sendBa)
        // The prefix is big-endian by default and keeps only the low 16 bits of the size. For
        // example, a 1500-byte packet goes out as 0x05DC followed by its 1500 bytes, and the
        // method returns 1502.
        sendBb.putShort(dataLen.toShort())
        sendBb.put(ba)
        sendBb.flip()
        sslSocket.outputStream.write(sendBa)
        sendBb.flip()
        return sendBa.size
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    fun readFully(buffer: ByteBuffer): Unit {
        // Fills from position 0 up to the limit, or throws EOFException if the stream ends first.
        // The position ends at the limit, so callers must flip before reading.
        buffer.rewind()
        while (buffer.hasRemaining()) {
            val chunk = ByteArray(buffer.remaining())
            var read = sslSocket.inputStream.read(chunk)
            if (read < 0) {
                throw EOFException()
            }
            // read may return fewer bytes than requested
            buffer.put(chunk, 0, read)
        }
    }

    class TrustAllManager : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return emptyArray()
        }
    }
}
