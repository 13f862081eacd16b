/*
 * Decrypts byte arrays with AES/CBC/PKCS5Padding through a cipher pair cached per thread.
 * decryptByAes asks getCipher for the decrypt cipher, and getCipher builds a CipherPair on the
 * thread's first call and stores it in the ThreadLocal. Each failure is logged and turned into a
 * null result instead of being thrown.
 */
package sg.cymeza.voicechat;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipherUtil {
    /**
     * Holds one CipherPair per thread, because Cipher objects keep state between calls.
     */
    public static final ThreadLocal<CipherPair> cipherCache = new ThreadLocal<>();

    /**
     * Returns null for null data, for a missing cipher, or for any exception from doFinal such as
     * bad padding; mode 2 is Cipher.DECRYPT_MODE.
     */
    public static byte[] decryptByAes(byte[] bArr, byte[] bArr2) {
        if (bArr2 == null) {
            return null;
        }
        try {
            Cipher cipher = getCipher(2, bArr);
            if (cipher != null) {
                return cipher.doFinal(bArr2);
            }
            PushManager2.logError("AesCipher#decryptByAES, decrypt cipher=null.");
            return null;
        } catch (Exception e) {
            PushManager2.logError("AesCipher#decryptByAES, decrypt error." + e);
            return null;
        }
    }

    /**
     * Mode 1 (Cipher.ENCRYPT_MODE) picks the encrypt cipher and any other value picks the decrypt
     * cipher. Each thread builds its pair once, from the key of its first call, and reuses it
     * afterwards; if building fails nothing is cached, so the next call tries again.
     */
    public static synchronized Cipher getCipher(int i, byte[] bArr) {
        CipherPair cipherPair;
        ThreadLocal<CipherPair> threadLocal = cipherCache;
        CipherPair cipherPair2 = threadLocal.get();
        CipherPair cipherPair3 = cipherPair2;
        if (cipherPair2 == null) {
            try {
                cipherPair3 = new CipherPair(bArr);
                threadLocal.set(cipherPair3);
            } catch (Exception e) {
                PushManager2.logError("AesCipherget cipher error." + e);
                cipherPair = null;
            }
        }
        cipherPair = cipherPair3;
        if (cipherPair == null) {
            return null;
        }
        return 1 == i ? cipherPair.encryptCipher : cipherPair.decryptCipher;
    }

    /**
     * Both ciphers are initialised once here. After doFinal a Cipher returns to its initialised
     * state, so the cached pair can be used call after call.
     */
    public static final class CipherPair {
        public final Cipher encryptCipher;
        public final Cipher decryptCipher;

        /**
         * Any checked exception from key or cipher setup goes up to getCipher, which logs it and
         * returns null.
         */
        public CipherPair(byte[] bArr) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.encryptCipher = instance;
            byte[] bArr2 = new byte[bArr.length];
            System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
            instance.init(1, secretKeySpec, new IvParameterSpec(bArr2));
            Cipher decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.decryptCipher = decryptCipher;
            byte[] bArr3 = new byte[bArr.length];
            System.arraycopy(bArr, 0, bArr3, 0, bArr.length);
            decryptCipher.init(2, secretKeySpec, new IvParameterSpec(bArr3));
        }
    }
}
