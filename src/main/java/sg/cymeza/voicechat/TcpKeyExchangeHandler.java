/*
 * Runs the key exchange for a TCP link. negotiateCryptKey creates an RSA key pair and marshals its
 * public exponent and modulus into a PExchangeKey request under uri 4356. readCryptKey validates
 * the server's reply, decrypts the session key in it with that key pair, and installs the key in
 * the shared CipherBuffer. After that, encryptBuffer and decryptBuffer use the new key, so
 * negotiateCryptKey must run before readCryptKey.
 */
package sg.cymeza.voicechat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.sdk.network.proto.PExchangeKey;
import sg.cymeza.voicechat.sdk.network.proto.PExchangeKeyRes;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public final class TcpKeyExchangeHandler implements KeyExchange {
    /**
     * encrypt, decrypt and readCryptKey all share this buffer, which holds no key until
     * readCryptKey succeeds.
     */
    public final CipherBuffer cipherState = new CipherBuffer();
    public ProtoRsaCipher rsaKeyPair = null;

    @Override
    public final ByteBuffer decryptBuffer(ByteBuffer byteBuffer) {
        this.cipherState.decrypt(byteBuffer);
        return byteBuffer;
    }

    @Override
    public final int readCryptKeyLength() {
        return 0;
    }

    @Override
    public final ByteBuffer encryptBuffer(ByteBuffer byteBuffer) {
        return this.cipherState.encrypt(byteBuffer);
    }

    @Override
    public final int getVersion() {
        return 0;
    }

    @Override
    public final int readCryptKey(ByteBuffer byteBuffer) {
        byte[] encSessionKey;
        // Rejects a reply whose uri is not 5380, or whose int at offset 0 differs from the buffer
        // limit, such as a partial or padded packet. Every failure returns 1, and success returns
        // 0.
        if (ProtoCodec.peekUri(byteBuffer) != 5380 || byteBuffer.getInt(0) != byteBuffer.limit()) {
            NetLog.error("lorlator-net-tcp", "key from tcp media server is not valid, uri=" + ProtoCodec.peekUri(byteBuffer) + ", peekLen=" + byteBuffer.getInt(0));
            return 1;
        }
        PExchangeKeyRes pExchangeKeyRes = new PExchangeKeyRes();
        ((Buffer) byteBuffer).position(10);
        try {
            if (false) {
                throw (InvalidProtocolData) null;
            }
            pExchangeKeyRes.unmarshall(byteBuffer);
            encSessionKey = pExchangeKeyRes.encSessionKey;
        } catch (InvalidProtocolData e) {
            NetLog.warnWithThrowable("lorlator-net-tcp", "unmarshal exchange key res failed", e);
            return 1;
        }
        // An empty key is rejected here, before any RSA work is done.
        if (encSessionKey.length <= 0) {
            NetLog.error("lorlator-net-tcp", "key from tcp server is not valid, key.length <= 0");
            return 1;
        }
        // rsaKeyPair is set only by negotiateCryptKey; if that never ran, this line throws
        // NullPointerException.
        byte[] decryptedKey = this.rsaKeyPair.decrypt(encSessionKey);
        if (decryptedKey == null) {
            NetLog.error("lorlator-net-tcp", "key from tcp server is not valid, rc4key == null");
            return 1;
        }
        CipherBuffer cipherBuffer = this.cipherState;
        // The raw key and a cipher built from it both go into cipherState, so all traffic after
        // this point uses the new key.
        cipherBuffer.key = decryptedKey;
        cipherBuffer.cipher = new ReedSolomonEncoder(decryptedKey);
        NetLog.debug("lorlator-net-tcp", "Exchange tcp key succeed");
        return 0;
    }

    @Override
    public final int getReqUri() {
        // This is the same uri that negotiateCryptKey uses to marshal its request.
        return 4356;
    }

    @Override
    public final ByteBuffer negotiateCryptKey() {
        try {
            NetLog.debug("lorlator-net-tcp", "Exchange key with tcp server");
            // There are up to five attempts. An attempt that throws is logged and retried, and the
            // loop stops at the first non-null key pair.
            for (int i = 0; i < 5; i++) {
                try {
                    this.rsaKeyPair = ProtoRsaCipher.getInstance();
                } catch (Exception e) {
                    NetLog.warnWithThrowable("lorlator-net-tcp", "ProtoRSA.generate fail", e);
                }
                if (this.rsaKeyPair != null) {
                    break;
                }
            }
            ProtoRsaCipher protoRsaCipher = this.rsaKeyPair;
            if (protoRsaCipher == null) {
                NetLog.error("lorlator-net-tcp", "ProtoRSA.generate fail finally");
                throw new Exception("ProtoRSA.generate fail finally");
            }
            // BigInteger.toByteArray gives big-endian two's-complement bytes, so a modulus with
            // its top bit set gains a leading zero byte.
            return ProtoCodec.marshall(4356, new PExchangeKey(protoRsaCipher.publicKey.getPublicExponent().toByteArray(), this.rsaKeyPair.publicKey.getModulus().toByteArray()));
        } catch (Throwable thrown) {
            // Any throwable, including the checked Exception above, leaves through rethrow with
            // its type unchanged, so callers see the original exception.
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean needsEarlyData() {
        return false;
    }

    @Override
    public final boolean isEarlyDataSent() {
        return false;
    }

    @Override
    public final void setEarlyData(ByteBuffer byteBuffer) {
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
