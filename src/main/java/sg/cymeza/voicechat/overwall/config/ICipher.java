/*
 * Pluggable cipher: encrypt and decrypt each take source bytes and a key and return the resulting
 * bytes.
 */
package sg.cymeza.voicechat.overwall.config;

/**
 * ICipher
 */
public abstract class ICipher {

    public abstract byte[] decrypt(
            byte[] src,
            byte[] key);

    public abstract byte[] encrypt(
            byte[] src,
            byte[] key);

}
