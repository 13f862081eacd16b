/*
 * Supplies ExchangeKeyHandler instances backed by TcpNativeExchangeKeyImpl. Each create() call
 * yields a handler with its own native instance, so key state is not shared between handlers. The
 * handler wraps the caller's byte arrays in ByteBuffers for the native side and converts results
 * back with array(). Null results become empty arrays, and for the crypt key so does any
 * exception. The early-data and key-reading calls pass straight through.
 */
package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.protox.ExchangeKeyHandler;
import sg.cymeza.voicechat.protox.ExchangeKeyHandlerProvider;
import sg.cymeza.voicechat.sdk.exchangekey.TcpNativeExchangeKeyImpl;

public final class NativeExchangeKeyHandlerProvider extends ExchangeKeyHandlerProvider {

    public NativeExchangeKeyHandlerProvider() {
        super();
    }

    @Override
    public ExchangeKeyHandler create() {
        return new NativeExchangeKeyHandler();
    }

    /**
     * As an inner class, each handler also holds a reference to the provider that created it.
     */
    public final class NativeExchangeKeyHandler extends ExchangeKeyHandler {

        public final TcpNativeExchangeKeyImpl nativeImpl =
                new TcpNativeExchangeKeyImpl();

        @Override
        public byte[] decrypt(byte[] data) {
            ByteBuffer b = ByteBuffer.wrap(data);
            nativeImpl.decryptBuffer(b);
            // ByteBuffer.wrap shares the input array, so decryption happens in place and the
            // returned array is the caller's own data array.
            byte[] res = b.array();
            return res;
        }

        @Override
        public byte[] encrypt(byte[] data) {
            ByteBuffer encrypted = nativeImpl.encryptBuffer(ByteBuffer.wrap(data));
            byte[] result;
            if (encrypted != null) {
                result = encrypted.array();
            } else {
                result = new byte[0];
            }
            return result;
        }

        @Override
        public byte[] getCryptKey() {
            byte[] result;
            try {
                ByteBuffer key = nativeImpl.negotiateCryptKey();
                if (key != null) {
                    // array() returns the whole backing array, whatever the buffer's position or
                    // limit.
                    result = key.array();
                } else {
                    result = new byte[0];
                }
            } catch (Exception e) {
                result = new byte[0];
            }
            return result;
        }

        @Override
        public int getMaxEarlyDataSize() {
            return nativeImpl.getEarlyDataLimit();
        }

        @Override
        public boolean isEarlyDataSent() {
            return nativeImpl.isEarlyDataSent();
        }

        @Override
        public boolean needEarlyData() {
            return nativeImpl.needsEarlyData();
        }

        @Override
        public int readCryptKey(byte[] data) {
            return nativeImpl.readCryptKey(ByteBuffer.wrap(data));
        }

        @Override
        public int readCryptKeyLen() {
            return nativeImpl.readCryptKeyLength();
        }

        @Override
        public void setEarlyData(byte[] data) {
            nativeImpl.setEarlyData(ByteBuffer.wrap(data));
        }
    }
}
