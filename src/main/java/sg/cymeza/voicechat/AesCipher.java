/*
 * Builds an AES cipher in CBC mode without padding from a raw key and stores it in a static field
 * shared by every instance. A separate thread-local supplies one AES/CBC/NoPadding cipher per
 * thread, created on first use.
 */
package sg.cymeza.voicechat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    /**
     * If the provider lacks the transformation, the checked exception is rethrown unchecked from
     * the first get on that thread.
     */
    public static final ThreadLocal threadCipher = new ThreadLocal() {
        @Override
        public final Object initialValue() {
            try {
                return Cipher.getInstance("AES/CBC/NoPadding");
            }
            catch(Exception e) {
                throw new RuntimeException(e);
            }
        }
    };
    public final byte[] key;
    public static Cipher cipher;

    public AesCipher(byte[] key) {
        super();
        if(key == null) {
            throw new IllegalArgumentException("Key is null");
        }

        this.key = key;
        try {
            // Each construction replaces the static cipher, including with null when init fails,
            // so the most recent key decides for all instances.
            AesCipher.cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher encryptCipher = AesCipher.cipher;
            // the key bytes double as the IV
            byte[] iv = new byte[key.length];
            System.arraycopy(key, 0, iv, 0, key.length);
            // Mode 1 is Cipher.ENCRYPT_MODE. CBC requires a 16-byte IV, so any key of another
            // length makes init throw and the cipher is set to null. With NoPadding, input must
            // also be a multiple of 16 bytes.
            encryptCipher.init(1, keySpec, new IvParameterSpec(iv));
        }
        catch(Throwable ignored) {
            // A cipher that failed to initialise is not kept, so the sender sets up its own.
            AesCipher.cipher = null;
        }
    }
}
