/*
 * A VNS channel over plain TCP using non-blocking NIO, with one SocketChannel and one Selector
 * shared by connect, read and close. connectVns connects within a timeout, then switches the
 * selector to read interest and starts TcpPacketsLoop, which reads frames through readFully.
 * writePacket sends frames with the matching 2-byte length prefix. Either close or a read error
 * shuts the selector and channel, which ends the loop.
 */
package app.vpn.socket.impl;

import android.net.VpnService;

import app.logging.LogFacade;
import app.vpn.socket.SocketType;
import app.vpn.socket.VnsSocket;

import com.talrenia.vpnlib.bean.VpnServer;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class TcpVnsSocket extends VnsSocket {
    public final SocketChannel channel;
    public final Selector selector;

    /**
     * An IOException from opening the channel or selector is rethrown unchanged through
     * sneakyThrow, so callers see a checked exception that the constructor does not declare.
     */
    public TcpVnsSocket(SocketType socketType, VpnServer vpnServer) {
        super(socketType, vpnServer);
        try {
            this.channel = SocketChannel.open();
            this.selector = Selector.open();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Closing the selector makes the loop's next select throw, so TcpPacketsLoop ends. Errors from
     * either close are dropped.
     */
    @Override
    public void close() {
        try {
            this.selector.close();
            this.channel.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs on the caller's thread and returns its result directly: the select blocks for up to
     * timeoutMillis, and the continuation is never used.
     */
    @Override
    public Object connectVns(long timeoutMillis, Continuation<? super Unit> continuation) {
        try {
            this.channel.configureBlocking(false);
            Socket socket = this.channel.socket();
            socket.bind(new InetSocketAddress(0));
            // OP_CONNECT interest is registered before connect so that the selector reports when
            // the non-blocking connect finishes.
            this.channel.register(this.selector, SelectionKey.OP_CONNECT);
            this.channel.connect(new InetSocketAddress(this.getVpnServer().getIp(), this.getVpnServer().getPort()));
            if (this.selector.select(timeoutMillis) != 0) {
                Set<SelectionKey> selectedKeys = this.selector.selectedKeys();
                SelectionKey selectionKey = CollectionsKt.first(selectedKeys);
                if (selectionKey.isConnectable()) {
                    // The selector never removes keys from its selected set by itself, so clearing
                    // it keeps this key from looking ready to the later selects in readFully.
                    this.selector.selectedKeys().clear();
                    this.channel.finishConnect();
                    LogFacade.debug("tcp vns connected");
                    this.channel.register(this.selector, SelectionKey.OP_READ);
                    // The loop runs in GlobalScope on the IO dispatcher, so it outlives this call
                    // and stops only when a read throws.
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, readContinuation) -> new TcpPacketsLoop(this).readTcpPacketsLoop(readContinuation));
                    return Unit.INSTANCE;
                }
                throw new IOException("tcp_connect_vns_error");
            }
            throw new IOException("tcp_connect_vns_timeout");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void protect(VpnService vpnService) {
        vpnService.protect(this.channel.socket());
    }

    // Writes the packet with a two-byte length prefix.
    @Override
    public int writePacket(byte[] ba) {
        try {
            ByteBuffer framed = ByteBuffer.wrap(new byte[(ba.length + 2)]);
            // The length is cast to a short to match the reader's 2-byte header, and the reader
            // rejects any length of 2048 or more.
            framed.putShort((short) ba.length);
            framed.put(ba);
            ((Buffer) framed).flip();
            int written = this.channel.write(framed);
            while (framed.hasRemaining()) written += this.channel.write(framed);
            ((Buffer) framed).flip();
            // The count includes the 2 prefix bytes; for example, a 100-byte packet returns 102.
            return written;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final Object readFully(ByteBuffer byteBuffer) throws IOException {
        byteBuffer.rewind();
        while (byteBuffer.hasRemaining()) {
            // Waits at most a second per round for the channel to become readable, then loops.
            // There is no overall time limit, so only end of stream or an exception stops it
            // early.
            if (this.selector.select(1000) > 0) {
                this.selector.selectedKeys().clear();
                if (this.channel.read(byteBuffer) < 0) throw new EOFException();
            }
        }
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
