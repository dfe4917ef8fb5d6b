// Stand-in for the VPN server (VNS protocol) on 127.0.0.1: UDP and TLS on one port number, plain
// TCP (u16 big-endian framing, as the TCP/TLS channels use) on another. A TLS connection that opens
// with an HTTP GET is a websocket channel (RFC 6455, one binary message a packet), as a server host
// name reaches it; every stream session runs on a thread of its own. It speaks the codec of
// com.talrenia.vpnlib.utils.NativeUtils: REG (ticket checked against the backend stand-in) -> 101,
// PROXY -> 106, SPEEDTEST -> 104, a 75 keepalive request every 5 s, DATA carried: an ICMP echo
// request is answered with its echo reply; close() sends 102 to every session.
package standin.vpn;

import com.talrenia.vpnlib.utils.NativeUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import javax.net.ssl.SSLServerSocket;

public final class StandInVpnServer implements AutoCloseable {
    private final DatagramSocket udp;
    private final ServerSocket tls;
    private final ServerSocket tcp;
    private final ScheduledExecutorService pool = Executors.newScheduledThreadPool(4);
    /** Registered sessions: peer key -> sender. */
    private final Map<String, Consumer<byte[]>> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger nextSession = new AtomicInteger(1);
    public final AtomicInteger registrations = new AtomicInteger();
    public final AtomicInteger echoReplies = new AtomicInteger();
    public final AtomicLong dataBytesIn = new AtomicLong();
    /** Stream (TLS, websocket, TCP) connections accepted, and the registrations that came over them. */
    public final AtomicInteger streams = new AtomicInteger();
    public final AtomicInteger streamRegistrations = new AtomicInteger();
    public final AtomicInteger webSockets = new AtomicInteger();
    private volatile boolean closed;

    public StandInVpnServer() throws Exception {
        udp = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
        int port = udp.getLocalPort();
        tls = StandInTls.serverContext().getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        tcp = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(this::udpLoop);
        pool.execute(() -> acceptLoop(tls));
        pool.execute(() -> acceptLoop(tcp));
        pool.scheduleAtFixedRate(() -> sessions.values().forEach(s -> s.accept(
            NativeUtils.packet(0, NativeUtils.TYPE_KEEPALIVE_REQUEST, new byte[0]))), 5, 5, TimeUnit.SECONDS);
    }

    /** UDP and TLS port (what the backend stand-in hands out). */
    public int port() {
        return udp.getLocalPort();
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    private void udpLoop() {
        byte[] buf = new byte[4096];
        while (!closed) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                SocketAddress peer = p.getSocketAddress();
                byte[] data = Arrays.copyOf(p.getData(), p.getLength());
                handle("udp" + peer, data, out -> {
                    try {
                        udp.send(new DatagramPacket(out, out.length, peer));
                    } catch (IOException ignored) {
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void acceptLoop(ServerSocket server) {
        while (!closed) {
            try {
                Socket s = server.accept();
                streams.incrementAndGet();
                Thread session = new Thread(() -> streamLoop(s), "standin-vpn-stream");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void streamLoop(Socket s) {
        String key = "stream" + s.getRemoteSocketAddress() + s.getLocalPort();
        try (Socket socket = s) {
            BufferedInputStream head = new BufferedInputStream(socket.getInputStream());
            head.mark(4);
            boolean get = Arrays.equals(head.readNBytes(4), "GET ".getBytes(StandardCharsets.US_ASCII));
            head.reset();
            DataInputStream in = new DataInputStream(head);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            if (get) {
                webSocketLoop(key, in, out);
                return;
            }
            Consumer<byte[]> send = bytes -> {
                synchronized (out) {
                    try {
                        out.writeShort(bytes.length);
                        out.write(bytes);
                        out.flush();
                    } catch (IOException ignored) {
                    }
                }
            };
            while (!closed) {
                int len = in.readUnsignedShort();
                byte[] data = new byte[len];
                in.readFully(data);
                handle(key, data, send);
            }
        } catch (IOException ignored) {
        } finally {
            sessions.remove(key);
        }
    }

    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** The websocket upgrade, then frames: binary ones carry packets, ping is ponged, close ends. */
    private void webSocketLoop(String key, DataInputStream in, DataOutputStream out) throws IOException {
        String wsKey = null;
        // Only Sec-WebSocket-Key is read. The method, Upgrade, Connection and
        // Sec-WebSocket-Version headers go unchecked, and a request without a key is closed with
        // no reply. RFC 6455 has a server answer such requests with 400, or with 426 for a wrong
        // version.
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                wsKey = line.substring(colon + 1).trim();
            }
        }
        if (wsKey == null) return;
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((wsKey + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
            + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        webSockets.incrementAndGet();
        Consumer<byte[]> send = bytes -> frame(out, 2, bytes);
        while (!closed) {
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            long len = b1 & 0x7f;
            if (len == 126) len = in.readUnsignedShort();
            else if (len == 127) len = in.readLong();
            byte[] mask = new byte[4];
            // A frame without the mask bit is read as is, because the zero mask leaves it
            // unchanged. RFC 6455 has a server close the connection on an unmasked client frame.
            if ((b1 & 0x80) != 0) in.readFully(mask);
            byte[] data = new byte[(int) len];
            in.readFully(data);
            for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
            // FIN is never looked at, and continuation frames (opcode 0) and text frames fall
            // through unanswered, so a packet split over several frames is lost. RFC 6455 servers
            // reassemble fragmented messages.
            int opcode = b0 & 0x0f;
            if (opcode == 2) {
                handle(key, data, send);
            } else if (opcode == 9) {
                frame(out, 10, data);
            } else if (opcode == 8) {
                frame(out, 8, data);
                return;
            }
        }
    }

    /** One unmasked final frame, as a server sends them. */
    private static void frame(DataOutputStream out, int opcode, byte[] data) {
        synchronized (out) {
            try {
                out.writeByte(0x80 | opcode);
                if (data.length < 126) {
                    out.writeByte(data.length);
                } else if (data.length < 65536) {
                    out.writeByte(126);
                    out.writeShort(data.length);
                } else {
                    out.writeByte(127);
                    out.writeLong(data.length);
                }
                out.write(data);
                out.flush();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.readUnsignedByte(); c != '\n'; c = in.readUnsignedByte()) {
            if (c != '\r') line.write(c);
        }
        return line.toString(StandardCharsets.US_ASCII);
    }

    private void handle(String key, byte[] data, Consumer<byte[]> send) {
        ByteBuffer b = ByteBuffer.wrap(data);
        if (data.length < NativeUtils.HEADER || data[0] != 'V' || data[1] != 'N') return;
        int type = data[2] & 0xff;
        int id = (data[4] & 0xff) << 8 | (data[5] & 0xff);
        byte[] payload = NativeUtils.range(b, NativeUtils.HEADER, data.length);
        switch (type) {
            case NativeUtils.TYPE_REG: {
                List<byte[]> f = NativeUtils.readFields(payload);
                boolean ok = f.size() == 4 && BackendApiServer.ticket(new String(f.get(3), StandardCharsets.UTF_8),
                    BackendApiServer.hex(f.get(0))).equals(BackendApiServer.hex(f.get(1)));
                if (!ok) {
                    send.accept(NativeUtils.packet(id, NativeUtils.TYPE_CLOSE, new byte[0]));
                    return;
                }
                registrations.incrementAndGet();
                if (key.startsWith("stream")) streamRegistrations.incrementAndGet();
                sessions.put(key, send);
                byte[] session = ByteBuffer.allocate(4).putInt(nextSession.getAndIncrement()).array();
                send.accept(NativeUtils.packet(id, NativeUtils.TYPE_REG_ACK, session));
                break;
            }
            case NativeUtils.TYPE_PROXY:
                if (sessions.containsKey(key)) send.accept(NativeUtils.packet(id, NativeUtils.TYPE_PROXY_ACK, new byte[0]));
                break;
            case NativeUtils.TYPE_SPEEDTEST:
                if (sessions.containsKey(key)) send.accept(NativeUtils.packet(id, NativeUtils.TYPE_SPEEDTEST_ACK, new byte[0]));
                break;
            case NativeUtils.TYPE_DATA: {
                if (!sessions.containsKey(key)) return;
                dataBytesIn.addAndGet(payload.length);
                // Only an IPv4 ICMP echo request gets anything back, answered here with its reply.
                // Every other packet is counted and dropped, where a real VPN server forwards the
                // traffic onward.
                byte[] reply = echoReply(payload);
                if (reply != null) {
                    echoReplies.incrementAndGet();
                    send.accept(NativeUtils.packet(id, NativeUtils.TYPE_DATA, reply));
                }
                break;
            }
            default:
                // keepalives and anything else: nothing to answer
                break;
        }
    }

    /** The echo reply to an IPv4 ICMP echo request, else null. */
    static byte[] echoReply(byte[] ip) {
        if (ip.length < 28 || (ip[0] >> 4) != 4 || ip[9] != 1) return null;
        int ihl = (ip[0] & 0x0f) * 4;
        if (ip.length < ihl + 8 || ip[ihl] != 8) return null;
        byte[] r = ip.clone();
        System.arraycopy(ip, 12, r, 16, 4);
        System.arraycopy(ip, 16, r, 12, 4);
        r[ihl] = 0;
        r[10] = 0;
        r[11] = 0;
        int c = checksum(r, 0, ihl);
        r[10] = (byte) (c >> 8);
        r[11] = (byte) c;
        r[ihl + 2] = 0;
        r[ihl + 3] = 0;
        c = checksum(r, ihl, r.length - ihl);
        r[ihl + 2] = (byte) (c >> 8);
        r[ihl + 3] = (byte) c;
        return r;
    }

    static int checksum(byte[] b, int off, int len) {
        long sum = 0;
        for (int i = 0; i < len; i += 2) {
            int hi = b[off + i] & 0xff;
            int lo = i + 1 < len ? b[off + i + 1] & 0xff : 0;
            sum += (hi << 8) | lo;
        }
        while ((sum >> 16) != 0) sum = (sum & 0xffff) + (sum >> 16);
        return (int) (~sum & 0xffff);
    }

    @Override
    public void close() {
        sessions.values().forEach(s -> s.accept(NativeUtils.packet(0, NativeUtils.TYPE_CLOSE, new byte[0])));
        closed = true;
        udp.close();
        try {
            tls.close();
            tcp.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }
}
