package sg.cymeza.voicechat.svcapi.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Salts a password for the LBS: the MD5 digest of the password bytes followed by the salt, the
 * same salted hash as the client's password logins (IntParser.saltPassword gives its hex form).
 */
public final class PwEncryptUtil {
    private PwEncryptUtil() {
    }

    public static byte[] encrypt(byte[] password, byte[] salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(password);
            if (salt != null) {
                digest.update(salt);
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
