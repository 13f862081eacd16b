package sg.cymeza.voicechat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The UDP L1 link's key state. The link draws a 128-bit key (keyParts, sent to the server as
 * PCS_PrepareUdpLogin.encKey) and gets the server's key and a cookie back (setKey, setCookie).
 * Nothing in the tree names the cipher, so this is the plainest one its callers imply: every
 * datagram is XORed with its direction's 16 key bytes (the four ints little-endian, repeated);
 * sent datagrams with keyParts, received ones with the server's key. The handshake datagram
 * (negotiateCryptKey) carries uid and cookie in clear; the server's reply must name the same uid.
 */
public final class XcpKeyState implements KeyExchange {
    public int uid;
    /** The key this side encrypts with: the one it sent as encKey. */
    public int[] keyParts;
    /** The key the server sends with (PCS_PrepareUdpLoginRes.decKey). */
    public int[] key;
    public byte[] cookie;

    public final void setKey(int[] key) {
        this.key = key;
    }

    public final void setCookie(byte[] cookie) {
        this.cookie = cookie;
    }

    @Override
    public final int getVersion() {
        return 0;
    }

    @Override
    public final int getReqUri() {
        return 0;
    }

    @Override
    public final ByteBuffer encryptBuffer(ByteBuffer buf) {
        return xor(buf, keyParts);
    }

    @Override
    public final ByteBuffer decryptBuffer(ByteBuffer buf) {
        return xor(buf, key);
    }

    /** uid (int), cookie length (short) and cookie, little-endian. */
    @Override
    public final ByteBuffer negotiateCryptKey() {
        byte[] cookieBytes = cookie != null ? cookie : new byte[0];
        ByteBuffer out = ByteBuffer.allocate(6 + cookieBytes.length);
        out.order(ByteOrder.LITTLE_ENDIAN);
        out.putInt(uid);
        out.putShort((short) cookieBytes.length);
        out.put(cookieBytes);
        ((Buffer) out).flip();
        return out;
    }

    /** 0 when the reply names this uid, -1 otherwise. */
    @Override
    public final int readCryptKey(ByteBuffer buf) {
        if (buf == null || buf.remaining() < 4) {
            return -1;
        }
        return buf.order(ByteOrder.LITTLE_ENDIAN).getInt(buf.position()) == uid ? 0 : -1;
    }

    @Override
    public final int readCryptKeyLength() {
        return 4;
    }

    @Override
    public final boolean needsEarlyData() {
        return false;
    }

    @Override
    public final void setEarlyData(ByteBuffer buf) {
    }

    @Override
    public final boolean isEarlyDataSent() {
        return false;
    }

    /** A new buffer of the remaining bytes XORed with the key bytes; null without a key. */
    private static ByteBuffer xor(ByteBuffer buf, int[] k) {
        if (buf == null || k == null || k.length != 4) {
            return null;
        }
        ByteBuffer keyBytes = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        for (int part : k) {
            keyBytes.putInt(part);
        }
        byte[] kb = keyBytes.array();
        ByteBuffer in = buf.duplicate();
        ByteBuffer out = ByteBuffer.allocate(in.remaining());
        out.order(ByteOrder.LITTLE_ENDIAN);
        int i = 0;
        while (in.hasRemaining()) {
            out.put((byte) (in.get() ^ kb[i++ % 16]));
        }
        ((Buffer) out).flip();
        return out;
    }
}
