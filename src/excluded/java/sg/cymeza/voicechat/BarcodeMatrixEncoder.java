/*
 * Encodes text into a matrix for a given ZXing barcode format, with hints.
 */
package sg.cymeza.voicechat;

import com.google.zxing.BarcodeFormat;

import java.util.EnumMap;

public interface BarcodeMatrixEncoder {
    EncodedMatrix encode(String contents, BarcodeFormat format, EnumMap hints);

}
