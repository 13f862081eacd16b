/*
 * Zip output stream whose encrypter changes nothing. PassThroughCipher.read returns length and
 * leaves data untouched, so entries pass through the encrypted-stream code unchanged. The password
 * is still handed to the superclass.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

import net.lingala.zip4j.model.ZipParameters;

public final class ZipCopyHandler extends EncryptedZipOutputStream<ZipCopyHandler.PassThroughCipher> {

    public static final class PassThroughCipher implements ZipByteReader {

        @Override
        public final int read(int start, int length, byte[] data) {
            // Reports every byte of the range as processed while leaving the array as it was.
            return length;
        }
    }

    public ZipCopyHandler(ZipEntryOutputStream zipEntryOutputStream, ZipParameters zipParameters, char[] password, boolean useUtf8) throws IOException {
        super(zipEntryOutputStream, zipParameters, password, useUtf8);
    }

    @Override
    public final ZipByteReader createEncrypter(ZipParameters zipParameters, char[] password, boolean useUtf8) {
        return new PassThroughCipher();
    }
}
