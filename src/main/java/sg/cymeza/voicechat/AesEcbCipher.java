/*
 * Encrypts and decrypts byte arrays with AES in ECB mode and PKCS5 padding, using the first
 * argument as raw key bytes. Failures in cipher setup or doFinal are logged under the "owsdk" tag,
 * and the method returns an empty array instead of throwing. AES accepts keys of 16, 24 or 32
 * bytes; other lengths fail at init and give that empty result.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sg.cymeza.voicechat.overwall.config.ICipher;

public final class AesEcbCipher extends ICipher {

    @Override
    public byte[] decrypt(byte[] params, byte[] data) {
        TitanLogger logger = TitanLogger.Holder.INSTANCE;

        // The key spec is built before the try, so a null or empty key throws
        // IllegalArgumentException to the caller instead of being logged.
        SecretKeySpec secretKeySpec = new SecretKeySpec(params, "AES/ECB/PKCS5Padding");
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(2, secretKeySpec); //DECRYPT_MODE
            byte[] doFinalres = cipher.doFinal(data);
            if (doFinalres != null) {
                int length = doFinalres.length;
                result = Arrays.copyOf(doFinalres, length);
            }
        } catch (Exception e) {
            logger.debugException("owsdk", "FileConfigDecoder decodeRawData error", e);
        }
        // An empty but successful plaintext is returned as is; only a failure leaves result null.
        if (result == null) {
            logger.error("owsdk", "FileConfigDecoder decodeRawData error, res is empty");
            result = new byte[0];
        }

        return result;
    }

    @Override
    public byte[] encrypt(byte[] params, byte[] data) {
        TitanLogger logger = TitanLogger.Holder.INSTANCE;
        byte[] result = null;

        try {
            // Built inside the try, so a bad key here is logged and gives an empty array.
            SecretKeySpec secretKeySpec = new SecretKeySpec(params, "AES/ECB/PKCS5Padding");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(1, secretKeySpec); //ENCRYPT_MODE
            // Padding always adds at least one block. Example: 5 input bytes give 16, and 16 give
            // 32.
            byte[] encryptedData = cipher.doFinal(data);
            if (encryptedData != null) {
                int length = encryptedData.length;
                result = Arrays.copyOf(encryptedData, length);
            }
        } catch (Exception e) {
            logger.debugException("owsdk", "FileConfigDecoder encodeRawData error", e);
        }
        // A successful encryption is never empty, so an empty result is also treated as failure.
        if (result == null || result.length == 0) {
            logger.error("owsdk", "FileConfigDecoder encodeRawData error, res is empty");
            result = new byte[0];
        }

        return result;
    }
}
