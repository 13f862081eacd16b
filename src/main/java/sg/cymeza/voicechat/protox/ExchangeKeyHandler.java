package sg.cymeza.voicechat.protox;

/** Encrypts and decrypts linkd traffic with the exchanged key, and carries early data; implemented in Java, called by the ProtoX core. */
public abstract class ExchangeKeyHandler {
    public abstract byte[] decrypt(byte[] data);

    public abstract byte[] encrypt(byte[] data);

    public abstract byte[] getCryptKey();

    public abstract int getMaxEarlyDataSize();

    public abstract boolean isEarlyDataSent();

    public abstract boolean needEarlyData();

    public abstract int readCryptKey(byte[] data);

    public abstract int readCryptKeyLen();

    public abstract void setEarlyData(byte[] data);
}
