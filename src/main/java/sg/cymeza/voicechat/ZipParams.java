/*
 * AES extra-data header for zip4j with default values: the signature is the AES extra data record,
 * compression level 7, AES version two, vendor id AE, a 256-bit key and DEFLATE as the actual
 * compression method.
 */
package sg.cymeza.voicechat;

import net.lingala.zip4j.headers.HeaderSignature;
import net.lingala.zip4j.model.ZipHeader;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.AesVersion;
import net.lingala.zip4j.model.enums.CompressionMethod;

public final class ZipParams extends ZipHeader {

    public int compressionLevel;
    public AesVersion aesVersion;
    public String vendorId;
    public AesKeyStrength aesKeyStrength;
    public CompressionMethod compressionMethod;

    public ZipParams() {
        setSignature(HeaderSignature.AES_EXTRA_DATA_RECORD);
        this.compressionLevel = 7;
        this.aesVersion = AesVersion.TWO;
        this.vendorId = "AE";
        this.aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256;
        this.compressionMethod = CompressionMethod.DEFLATE;
    }
}
