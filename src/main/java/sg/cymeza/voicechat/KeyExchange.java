package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

/** One side of a link's key exchange: negotiates the key, then encrypts and decrypts the link's buffers. */
public interface KeyExchange {
    int getVersion();

    int getReqUri();

    ByteBuffer encryptBuffer(ByteBuffer buf);

    ByteBuffer decryptBuffer(ByteBuffer buf);

    ByteBuffer negotiateCryptKey();

    int readCryptKey(ByteBuffer buf);

    int readCryptKeyLength();

    boolean needsEarlyData();

    void setEarlyData(ByteBuffer buf);

    boolean isEarlyDataSent();
}
