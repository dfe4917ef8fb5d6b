/*
 * Wraps a SocketFactory and records every socket it hands out. Each createSocket overload
 * delegates to the wrapped factory and passes the result to track. track logs the socket and
 * appends it to sockets in creation order.
 */
package app.vpn.socket.impl;

import app.logging.LogFacade;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;

import javax.net.SocketFactory;

public final class TrackingSocketFactory extends SocketFactory {
    public final SocketFactory factory;
    /**
     * Grows with every socket created; nothing in this class removes entries, even after a socket
     * closes, and ArrayList has no locking of its own.
     */
    public final ArrayList<Socket> sockets;

    public TrackingSocketFactory(SocketFactory socketFactory) {
        this.factory = socketFactory;
        this.sockets = new ArrayList<>();
    }

    // Remembers every socket created by this factory.
    public final Socket track(Socket socket) {
        LogFacade.debug("WsVnsSocket SocketFactory " + socket);
        this.sockets.add(socket);
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Unconnected sockets from the no-argument overload are tracked as well. If the wrapped
        // factory throws, track is never reached and nothing is recorded.
        Socket socket = this.factory.createSocket();
        return track(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = this.factory.createSocket(host, port);
        return track(socket);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = this.factory.createSocket(host, port);
        return track(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = this.factory.createSocket(host, port, localAddress, localPort);
        return track(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = this.factory.createSocket(host, port, localAddress, localPort);
        return track(socket);
    }
}
