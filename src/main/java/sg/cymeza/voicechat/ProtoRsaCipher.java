/*
 * Keeps one process-wide RSA key pair and a cipher ready to decrypt with its private key.
 * getInstance creates both lazily under the class lock. decrypt then accepts data encrypted with
 * the matching publicKey.
 */
package sg.cymeza.voicechat;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class ProtoRsaCipher {
    public static ProtoRsaCipher instance;
    public Cipher cipher;
    public RSAPublicKey publicKey;
    public RSAPrivateKey privateKey;

    public static synchronized ProtoRsaCipher getInstance() {
        if (instance == null) {
            ProtoRsaCipher protoRsaCipher = new ProtoRsaCipher();
            String errorMessage;
            KeyPair keyPair;
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");

                // 2048-bit modulus with public exponent 65537 (F4), so decrypt expects 256-byte
                // ciphertext blocks.
                AlgorithmParameterSpec spec = new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4);
                generator.initialize(spec);

                keyPair = generator.generateKeyPair();
                protoRsaCipher.publicKey = (RSAPublicKey) keyPair.getPublic();
                protoRsaCipher.privateKey = (RSAPrivateKey) keyPair.getPrivate();

                protoRsaCipher.cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
                // Initialised once for decryption; doFinal resets the cipher, so later decrypt
                // calls reuse it.
                protoRsaCipher.cipher.init(Cipher.DECRYPT_MODE, protoRsaCipher.privateKey);
                instance = protoRsaCipher;
                return instance;
            } catch (NoSuchAlgorithmException e) {

                errorMessage = e.toString();
            } catch (InvalidAlgorithmParameterException e) {

                errorMessage = e.toString();
            } catch (NoSuchPaddingException e) {

                errorMessage = e.toString();
            } catch (InvalidKeyException e) {

                errorMessage = e.toString();
            }
            // On any of these failures the error is logged and instance stays null. getInstance
            // then returns null and tries again on the next call.
            LogFacade.error("ProtoRSA", errorMessage);
        }
        return instance;
    }

    /**
     * Synchronized because one Cipher keeps state during a doFinal call and must not be used by
     * two threads at once.
     */
    public final synchronized byte[] decrypt(byte[] src) {
        byte[] decryptedData;
        String errorMessage = null;
        try {
            decryptedData = this.cipher.doFinal(src);
        } catch (IllegalBlockSizeException e) {
            errorMessage = e.toString();
            decryptedData = null;
        } catch (BadPaddingException e) {
            decryptedData = null;
            errorMessage = e.toString();
        }
        // Logs only when decryption failed; a bad block size or padding yields null rather than an
        // exception.
        if (decryptedData != null || errorMessage == null) {
            return decryptedData;
        }
        LogFacade.error("ProtoRSA", errorMessage);
        return decryptedData;
    }
}
