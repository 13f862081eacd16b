/*
 * Handles a key exchange for a TCP connection. It sends an RSA public key, receives a session key
 * encrypted with that key, and installs it into rc4Codec for later traffic. negotiateCryptKey must
 * run before readCryptKey, since only it creates rsaKey. Each message starts with a 4-byte header
 * that seeds a ByteSource, and the ByteSource transforms the body that follows. Early data is not
 * used: both early-data checks return false and setEarlyData ignores its input.
 */
package sg.cymeza.voicechat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;

import sg.cymeza.voicechat.sdk.network.proto.PEncryptExchangeKey;
import sg.cymeza.voicechat.sdk.network.proto.PEncryptExchangeKeyRes;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public final class TcpKeyExchangeCodec implements KeyExchange {
    public ProtoRsaCipher rsaKey = null;
    public final CipherBuffer rc4Codec;

    public TcpKeyExchangeCodec() {
        rc4Codec = new CipherBuffer();
    }

    @Override
    public final boolean isEarlyDataSent() {
        return false;
    }

    @Override
    public final ByteBuffer encryptBuffer(ByteBuffer sbuf) {
        // Transforms the buffer in place through rc4Codec.decrypt and returns the same buffer.
        rc4Codec.decrypt(sbuf);
        return sbuf;
    }

    @Override
    public final ByteBuffer decryptBuffer(ByteBuffer sbuf) {
        return rc4Codec.encrypt(sbuf);
    }

    @Override
    public final int readCryptKeyLength() {
        return 0;
    }

    @Override
    public final int getVersion() {
        return 0;
    }

    @Override
    public final int getReqUri() {
        // The same URI is used to encode the exchange request in negotiateCryptKey.
        return 5636;
    }

    @Override
    public final boolean needsEarlyData() {
        return false;
    }

    @Override
    public final ByteBuffer negotiateCryptKey() {
        try {
            YYLog.debug("lorlator-net-tcp", "Encrypt Exchange key with tcp server");
            // Makes up to 5 tries to get an RSA key. A failed try is only logged.
            for (int i = 0; i < 5; i++) {
                try {
                    this.rsaKey = ProtoRsaCipher.getInstance();
                } catch (Exception e) {
                    YYLog.warnWithThrowable("lorlator-net-tcp", "ProtoRSA.generate fail", e);
                }
                if (this.rsaKey != null) {
                    break;
                }
            }
            if (this.rsaKey == null) {
                YYLog.error("lorlator-net-tcp", "ProtoRSA.generate fail finally");
                // This checked exception is rethrown unchecked through sneakyThrow.
                throw new Exception("ProtoRSA.generate fail finally");
            }
            // BigInteger.toByteArray gives big-endian two's-complement bytes, so a value whose top
            // bit is set gains a leading zero byte.
            PEncryptExchangeKey pekey = new PEncryptExchangeKey(this.rsaKey.publicKey.getPublicExponent().toByteArray(), this.rsaKey.publicKey.getModulus().toByteArray());
            byte[] header_src_encrypted = new byte[4];
            new SecureRandom().nextBytes(header_src_encrypted);
            // Keeps the low 4 bits of the last header byte and sets bit 6, so that byte lies in
            // 64..79. For example, a random 0xA7 becomes 0x47.
            header_src_encrypted[3] = (byte) (((byte) (header_src_encrypted[3] & 15)) | 64);
            ByteSource byteSource = new ByteSource(header_src_encrypted);
            ByteSource byteSource2 = new ByteSource(header_src_encrypted);
            ByteBuffer proto_sbuf = ProtoCodec.encode(5636, pekey);
            // The message is the 4-byte header, sent as is, followed by the transformed body.
            ByteBuffer sbuf = ByteBuffer.allocate(proto_sbuf.capacity() + 4);
            sbuf.order(ByteOrder.LITTLE_ENDIAN);
            sbuf.put(header_src_encrypted);
            byte[] arr = new byte[proto_sbuf.capacity()];
            proto_sbuf.get(arr, 0, proto_sbuf.limit());
            proto_sbuf.rewind();
            // Transforms the body in place with the ByteSource seeded by the header.
            byteSource.process(0, arr.length, arr);
            sbuf.put(ByteBuffer.wrap(arr));
            // After the flip, position is 0 and limit is 4 plus the body length.
            sbuf.flip();
            return sbuf;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void setEarlyData(ByteBuffer sbuf) {
    }

    @Override
    public final int readCryptKey(ByteBuffer sbuf) {
        // Returns 0 on success and 1 on any failure. A buffer of 4 bytes or fewer holds no body.
        if (sbuf.limit() <= 4) {
            YYLog.error("lorlator-net-tcp", "rc4key from server is not valid");
            return 1;
        }
        byte[] header_sbuf = {sbuf.get(), sbuf.get(), sbuf.get(), sbuf.get()};
        new ByteSource(header_sbuf);
        ByteSource byteSource = new ByteSource(header_sbuf);
        // The body size is limit - 4, so the buffer must start at position 0 for the reads to line
        // up.
        byte[] arr = new byte[sbuf.limit() - 4];
        sbuf.get(arr);
        ByteBuffer proto_sbuf = ByteBuffer.wrap(arr);
        proto_sbuf.order(ByteOrder.LITTLE_ENDIAN);
        byte[] src = new byte[proto_sbuf.limit()];
        proto_sbuf.get(src);
        // Transforms the body with a ByteSource seeded by the server's header, then writes the
        // result back into proto_sbuf.
        byteSource.process(0, src.length, src);
        proto_sbuf.clear();
        proto_sbuf.put(src);
        proto_sbuf.flip();
        int uri = ProtoCodec.peekUri(proto_sbuf);
        // Accepts only URI 5892 whose first int equals the body length. For example, a 30-byte
        // body must start with 30.
        if (uri != 5892 || proto_sbuf.getInt(0) != proto_sbuf.limit()) {
            YYLog.error("lorlator-net-tcp", "key from tcp media server is not valid, uri=" + ProtoCodec.peekUri(sbuf) + ", peekLen=" + sbuf.getInt(0));
            return 1;
        }
        PEncryptExchangeKeyRes key_res = new PEncryptExchangeKeyRes();
        // Unmarshalling starts at offset 10, past the length at offset 0 and the URI read by
        // peekUri.
        proto_sbuf.position(10);
        try {
            key_res.unmarshall(proto_sbuf);
        } catch (InvalidProtocolData e) {
            YYLog.warnWithThrowable("lorlator-net-tcp", "unmarshal Encrypt exchange key res failed", e);
            return 1;
        }
        byte[] key = key_res.encSessionKey;
        if (key.length <= 0) {
            YYLog.error("lorlator-net-tcp", "key from tcp server is not valid, key.length <= 0");
            return 1;
        }
        // Uses the key made by negotiateCryptKey. If that never ran, rsaKey is null and this call
        // throws.
        byte[] rc4key = this.rsaKey.decrypt(key);
        if (rc4key == null) {
            YYLog.error("lorlator-net-tcp", "key from tcp server is not valid, rc4key == null");
            return 1;
        }
        // From here on, encryptBuffer and decryptBuffer use this session key and the cipher built
        // from it.
        this.rc4Codec.key = rc4key;
        this.rc4Codec.cipher = new ReedSolomonEncoder(rc4key);
        YYLog.debug("lorlator-net-tcp", "Encrypt Exchange tcp key succeed");
        return 0;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
