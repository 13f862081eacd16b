/*
 * Encrypts data with the traditional ZIP password cipher. The constructor keys a CrcHasher from
 * the password, builds a 12-byte random header and encrypts it in place. read then encrypts caller
 * buffers with the same running state, so data must follow the header in stream order.
 */
package sg.cymeza.voicechat;

import java.security.SecureRandom;
import java.util.Random;

import net.lingala.zip4j.exception.ZipException;

public final class StandardZipEncrypter implements ZipByteReader {
    public final byte[] header;
    public final CrcHasher state;

    public StandardZipEncrypter(char[] password, long checkValue, boolean useUtf8) throws ZipException {
        this.state = new CrcHasher();
        // A null or empty password is refused before any state is built.
        if (password == null || password.length <= 0) {
            throw new ZipException("input password is null or empty, cannot initialize standard encrypter");
        }
        this.state.hashChars(password, useUtf8);
        byte[] bArr = new byte[12];
        Random random = new SecureRandom();
        int i = 0;
        do {
            bArr[i] = encryptByte((byte) random.nextInt(256));
            i++;
        } while (i < 12);
        this.header = bArr;
        this.state.hashChars(password, useUtf8);
        byte[] header = this.header;
        // the last two header bytes carry the high bytes of the check value
        header[11] = (byte) (checkValue >>> 24);
        header[10] = (byte) (checkValue >>> 16);
        read(0, header.length, header);
    }

    public final byte encryptByte(byte b) {
        // The key byte is taken before the state is updated with the plaintext. Example: with
        // state[2] at 0x1234, OR 2 gives 0x1236, and 0x1236 * 0x1237 >>> 8 & 255 is 0xB5, so
        // plaintext 0x00 becomes 0xB5.
        CrcHasher crcHasher = this.state;
        int i = crcHasher.state[2] | 2;
        crcHasher.update(b);
        int i2 = i * (i ^ 1);
        return (byte) ((b ^ ((byte) ((i2 >>> 8) & 255))) & 255);
    }

    @Override
    public final int read(int i, int len, byte[] bArr) throws ZipException {
        // Encrypts len bytes in place starting at offset i and returns len. A len of zero changes
        // nothing, and a negative len throws.
        if (len >= 0) {
            for (int index = i; index < i + len; index++) {
                bArr[index] = encryptByte(bArr[index]);
            }
            return len;
        }
        throw new ZipException("invalid length specified to decrpyt data");
    }

}
