/*
 * Zip output stream that encrypts entry data with a StandardZipEncrypter. createEncrypter builds
 * the encrypter from the entry parameters and the password, then writes the encrypter's header to
 * the underlying stream before returning it. That order places the header ahead of any entry
 * bytes. Every write overload funnels into the base class's ranged write.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

import net.lingala.zip4j.model.ZipParameters;

public final class ZipEncryptingStream extends EncryptedZipOutputStream<StandardZipEncrypter> {
    public ZipEncryptingStream(ZipEntryOutputStream zipEntryOutputStream, ZipParameters zipParameters, char[] cArr, boolean z) throws IOException {
        super(zipEntryOutputStream, zipParameters, cArr, z);
    }

    @Override
    public final ZipEncrypter createEncrypter(ZipParameters zipParameters, char[] cArr, boolean z) throws IOException {
        long restoredBooleanAsInt;
        ZipParameters zipParameters2 = zipParameters;
        if (zipParameters2.g) {
            // When g is set, the key value comes from e: only the low 16 bits of the converted
            // value are kept and shifted up 16 bits, so 0x00051234 becomes 0x12340000. Otherwise b
            // is used as is.
            restoredBooleanAsInt = (ZipUtils.restoredBooleanAsInt(zipParameters2.e) & 0xffffL) << 16;
        } else {
            restoredBooleanAsInt = zipParameters2.b;
        }
        StandardZipEncrypter standardZipEncrypter = new StandardZipEncrypter(cArr, restoredBooleanAsInt, z);
        this.outputStream.write(standardZipEncrypter.header);
        return standardZipEncrypter;
    }

    @Override
    public final void write(int i) throws IOException {
        // Wraps the single byte in a one-element array so it takes the same ranged path as bulk
        // writes.
        super.write(new byte[]{(byte) i}, 0, 1);
    }

    @Override
    public final void write(byte[] bArr) throws IOException {
        super.write(bArr, 0, bArr.length);
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        super.write(bArr, i, i2);
    }
}
