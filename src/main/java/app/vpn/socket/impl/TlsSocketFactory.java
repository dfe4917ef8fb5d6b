/*
 * Wraps an SSLSocketFactory so that every socket from any createSocket overload passes through
 * applyTlsSettings before it is returned. That step enables TLSv1 through TLSv1.3 and, on API 24
 * and later, turns on HTTPS endpoint identification, so the peer certificate is checked against
 * the host name during the handshake. Cipher suite queries go straight to the wrapped factory.
 */
package app.vpn.socket.impl;

import android.os.Build;

import app.logging.LogFacade;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
    public final SSLSocketFactory mSSLSocketFactory;

    public TlsSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.mSSLSocketFactory = sslSocketFactory;
    }

    // Enables TLS protocols and, on API 24+, HTTPS endpoint identification; errors are ignored.
    public final Socket applyTlsSettings(Socket socket) {
        // One try covers every step. If setEnabledProtocols throws, for example because the
        // platform lacks TLSv1.3, endpoint identification is skipped too and the socket keeps its
        // defaults.
        try {
            // Plain non-TLS sockets are returned unchanged.
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2", "TLSv1.3"});

                // getSSLParameters returns a copy, so changing it has no effect until
                // setSSLParameters is called below.
                SSLParameters params = ((SSLSocket) socket).getSSLParameters();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    params.setEndpointIdentificationAlgorithm("HTTPS");
                    {
                        // Logs the value before setSSLParameters; the second log after it shows
                        // whether the setting took hold.
                        SSLParameters params2 = ((SSLSocket) socket).getSSLParameters();
                        LogFacade.debug("WsVnsSocket endpointIdentificationAlgorithm 1= " + params2.getEndpointIdentificationAlgorithm());
                    }

                    ((SSLSocket) socket).setSSLParameters(params);

                    {
                        SSLParameters params2 = ((SSLSocket) socket).getSSLParameters();
                        LogFacade.debug("WsVnsSocket endpointIdentificationAlgorithm 2= " + params2.getEndpointIdentificationAlgorithm());
                    }
                }
            }
        } catch (Throwable e) {
        }

        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        Socket socket = this.mSSLSocketFactory.createSocket();
        return applyTlsSettings(socket);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = this.mSSLSocketFactory.createSocket(host, port);
        return applyTlsSettings(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = this.mSSLSocketFactory.createSocket(host, port);
        return applyTlsSettings(socket);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an existing socket; with autoClose true, closing the TLS socket also
        // closes the underlying one.
        Socket layered = this.mSSLSocketFactory.createSocket(socket, host, port, autoClose);
        return applyTlsSettings(layered);
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = this.mSSLSocketFactory.createSocket(host, port, localHost, localPort);
        return applyTlsSettings(socket);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.mSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.mSSLSocketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = this.mSSLSocketFactory.createSocket(host, port, localHost, localPort);
        return applyTlsSettings(socket);
    }
}
