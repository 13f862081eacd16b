package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.ICipher;

/** Encrypts the stored anti-ban config with AES/ECB under the given key. */
public final class ConfigCipher extends ICipher {
    private final AesEcbCipher aes = new AesEcbCipher();

    @Override
    public byte[] decrypt(byte[] key, byte[] data) {
        return aes.decrypt(key, data);
    }

    @Override
    public byte[] encrypt(byte[] key, byte[] data) {
        return aes.encrypt(key, data);
    }
}
