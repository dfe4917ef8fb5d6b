/*
 * Connects by suspending until OkHttp reports the websocket as open or failed. It then feeds each
 * incoming binary message to addReceivePacket and sends each packet as one binary message, with no
 * length prefix.
 */
package app.vpn.socket.impl

import android.net.VpnService
import app.logging.LogFacade
import app.vpn.socket.SocketType
import app.vpn.socket.VnsSocket
import com.talrenia.vpnlib.base.SpSetting
import com.talrenia.vpnlib.bean.VpnServer
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * A VNS channel over a websocket: wss://<server hostname, or the websocket host name the DoH
 * worker stored>/, one binary message a packet. Its sockets are tracked so they can be protected.
 */
class WsVnsSocket(socketType: SocketType, vpnServer: VpnServer) : VnsSocket(socketType, vpnServer) {
    /**
     * Records every socket OkHttp creates through it, so that protect can reach them.
     */
    private val socketFactory = TrackingSocketFactory(SocketFactory.getDefault())
    private var webSocket: WebSocket? = null

    override suspend fun connectVns(timeout: Long) {
        // ifEmpty falls back only when hostname is the empty string.
        val host = vpnServer.hostname.ifEmpty { SpSetting.INSTANCE.cloudflareWebsocketHostname }
        val client = OkHttpClient.Builder()
            .socketFactory(socketFactory)
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .build()
        // Completed once, by onOpen or by onFailure. Any later completion of either kind is
        // ignored, so a failure after opening is only logged.
        val opened = CompletableDeferred<Unit>()
        webSocket = client.newWebSocket(Request.Builder().url("wss://$host/").build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                opened.complete(Unit)
            }

            // Only binary frames arrive here. Text messages go to the String overload, which is
            // not overridden, so they are dropped.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                val buffer = ByteBuffer.wrap(bytes.toByteArray())
                GlobalScope.launch { addReceivePacket(buffer) }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                LogFacade.errorWithCause(t, "WsVnsSocket $host")
                opened.completeExceptionally(t)
            }
        })
        // If neither callback comes within timeout ms, withTimeout throws
        // TimeoutCancellationException.
        withTimeout(timeout) { opened.await() }
    }

    override fun close() {
        // 1000 is the normal-closure status code, and no reason text is sent.
        webSocket?.close(1000, null)
    }

    override fun protect(vpnService: VpnService) {
        // Only sockets created so far are protected.
        socketFactory.sockets.forEach { vpnService.protect(it) }
    }

    /**
     * Returns 0 when no websocket exists yet or send refuses the message. Otherwise it returns the
     * whole size, because a message is queued whole.
     */
    override fun writePacket(ba: ByteArray): Int =
        if (webSocket?.send(ba.toByteString()) == true) ba.size else 0

    override fun getName(): String = "ws:" + vpnServer.hostname
}
