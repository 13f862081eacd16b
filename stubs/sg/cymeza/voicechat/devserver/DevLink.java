// Stands in for the app's LBS and linkd servers, which can't be had: one client connection of the stand-in.
package sg.cymeza.voicechat.devserver;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.logging.Level;

import javax.crypto.Cipher;

import sg.cymeza.voicechat.ByteSource;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.sdk.network.proto.PExchangeKey;
import sg.cymeza.voicechat.sdk.network.proto.PExchangeKeyRes;

/**
 * One connection: first the server side of the type-1 key exchange (the client's PExchangeKey
 * carries its RSA public key, PExchangeKeyRes answers with an RC4 key encrypted under it, both in
 * clear), then packets framed by ProtoCodec's header, RC4 in both directions with one keystream
 * each, as TcpKeyExchangeHandler's CipherBuffer keeps them.
 */
final class DevLink {
    /** The answer to PExchangeKey that TcpKeyExchangeHandler.readCryptKey checks for. */
    static final int EXCHANGE_KEY_RES_URI = 5380;
    private static final int HEADER_SIZE = 10;
    private static final int MAX_PACKET = 1 << 20;

    private final DevServer server;
    private final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;
    private final Thread thread;
    private ByteSource inCipher;
    private ByteSource outCipher;
    /** The uid this connection logged in to linkd with; 0 before PCS_PrepareLoginLinkd succeeds. */
    int uid;
    /** The device id of that linkd login (one account is on one device at a time). */
    String deviceId;

    DevLink(DevServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.in = new DataInputStream(socket.getInputStream());
        this.out = socket.getOutputStream();
        this.thread = new Thread(this::run, "devserver-link-" + socket.getPort());
        this.thread.setDaemon(true);
    }

    void start() {
        thread.start();
    }

    /** The client's IPv4 address as the protocols carry it (first byte lowest). */
    int clientIp() {
        byte[] ip = socket.getInetAddress().getAddress();
        return ip.length == 4 ? sg.cymeza.voicechat.NetworkUtils.bytesToIntLE(ip) : 0;
    }

    /** This server's IPv4 address on this connection, as the protocols carry it (first byte lowest). */
    int localIpInt() {
        byte[] ip = socket.getLocalAddress().getAddress();
        return ip.length == 4 ? sg.cymeza.voicechat.NetworkUtils.bytesToIntLE(ip) : 0;
    }

    String localHost() {
        return socket.getLocalAddress().getHostAddress();
    }

    int localPort() {
        return socket.getLocalPort();
    }

    private void run() {
        try {
            exchangeKey(readPacket());
            while (true) {
                ByteBuffer packet = readPacket();
                int uri = ProtoCodec.peekUri(packet);
                ProtoCodec.prepareRead(packet);
                server.handlers.handle(this, uri, packet);
            }
        } catch (EOFException e) {
            DevServer.LOG.fine("client closed " + socket.getRemoteSocketAddress());
        } catch (IOException | RuntimeException | GeneralSecurityException e) {
            if (!socket.isClosed()) {
                DevServer.LOG.log(Level.WARNING, "link " + socket.getRemoteSocketAddress() + " failed", e);
            }
        } finally {
            close();
            server.onClosed(this);
        }
    }

    /** Reads the client's RSA key, draws an RC4 key and sends it back encrypted under the RSA key. */
    private void exchangeKey(ByteBuffer packet) throws IOException, GeneralSecurityException {
        int uri = ProtoCodec.peekUri(packet);
        if (uri != PExchangeKey.URI) {
            throw new IOException("expected PExchangeKey, got uri " + uri);
        }
        ProtoCodec.prepareRead(packet);
        PExchangeKey req = new PExchangeKey(null, null);
        req.unmarshall(packet);
        PublicKey clientKey = KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(new BigInteger(1, req.getPublicKey()), new BigInteger(1, req.getE())));
        byte[] rc4Key = new byte[16];
        new SecureRandom().nextBytes(rc4Key);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, clientKey);
        PExchangeKeyRes res = new PExchangeKeyRes();
        res.encSessionKey = rsa.doFinal(rc4Key);
        send(EXCHANGE_KEY_RES_URI, res);
        // The client encrypts with one keystream and decrypts with another, both keyed alike.
        inCipher = new ByteSource(rc4Key);
        outCipher = new ByteSource(rc4Key);
    }

    /** Reads one whole packet (header included), decrypted once the key is set. */
    private ByteBuffer readPacket() throws IOException {
        byte[] head = new byte[4];
        in.readFully(head);
        decrypt(head);
        int len = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt();
        if (len < HEADER_SIZE || len > MAX_PACKET) {
            throw new IOException("bad packet length " + len);
        }
        byte[] packet = new byte[len];
        System.arraycopy(head, 0, packet, 0, 4);
        in.readFully(packet, 4, len - 4);
        if (inCipher != null) {
            inCipher.process(4, len - 4, packet);
        }
        return ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
    }

    private void decrypt(byte[] data) {
        if (inCipher != null) {
            inCipher.process(0, data.length, data);
        }
    }

    /** Frames proto under uri and writes it, encrypted once the key is set. */
    void send(int uri, Marshallable proto) {
        ByteBuffer packet = ProtoCodec.encode(uri, proto);
        byte[] data = new byte[packet.remaining()];
        packet.get(data);
        synchronized (out) {
            try {
                if (outCipher != null) {
                    outCipher.process(0, data.length, data);
                }
                out.write(data);
                out.flush();
            } catch (IOException e) {
                DevServer.LOG.log(Level.FINE, "send uri " + uri + " failed", e);
                close();
            }
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            DevServer.LOG.log(Level.FINE, "close", e);
        }
    }
}
