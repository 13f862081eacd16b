/*
 * Base class for one-dimensional barcode writers. Subclasses supply encodeBits. encode scales
 * those bits into a BitMatrix centred horizontally between margins. The static fillRuns writes
 * runs of alternating colour into a boolean array.
 */
package sg.cymeza.voicechat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/** Base of the one-dimensional barcode writers: lays the encoded bars out in a 200-pixel-high matrix. */
public abstract class AbstractBarcodeWriter {
   public AbstractBarcodeWriter() {
   }

   public AbstractBarcodeWriter(int i) {
   }

   // Writes alternating runs of the given widths and returns the total width written.
   public static int fillRuns(boolean[] target, int pos, int[] pattern, boolean startColor) {
      int numAdded = 0;

      for (int len : pattern) {
         int j = 0;
         // The caller must size target to hold pos plus the sum of pattern; otherwise an
         // ArrayIndexOutOfBoundsException is thrown.
         while (j < len) {
            target[pos] = startColor;
            ++j;
            ++pos;
         }

         numAdded += len;
         // XOR with true flips the colour after each run. For example, pattern {2,1} at pos 0
         // starting with true writes true, true, false and returns 3.
         startColor ^= true;
      }

      return numAdded;
   }

   /**
    * Default margin in modules. A MARGIN hint replaces it inside encode.
    */
   public int getQuietZone() {
      return 10;
   }

   public abstract boolean[] encodeBits(String contents);

   public abstract List encodeRaw(String value, List items) throws SSLPeerUnverifiedException;

   public BitMatrix encode(String contents, BarcodeFormat format, EnumMap hints) {
      if (!contents.isEmpty()) {
         int margin = getQuietZone();
         if (hints.containsKey(EncodeHintType.MARGIN)) {
            // Parses the hint's toString() as an int; a non-numeric value throws
            // NumberFormatException.
            margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
         }

         boolean[] code = this.encodeBits(contents);
         int codeLength = code.length;
         int fullWidth = margin + codeLength;
         // The output is at least 200 wide. For example, with 40 bits and margin 10, fullWidth is
         // 50, multiple is 4 and outputX is (200-160)/2 = 20. With 95 bits, fullWidth is 105,
         // multiple is 1 and outputX is 52.
         int outputWidth = Math.max(200, fullWidth);
         int outputHeight = Math.max(1, 200);
         int multiple = outputWidth / fullWidth;
         int outputX = (outputWidth - codeLength * multiple) / 2;
         BitMatrix output = new BitMatrix(outputWidth, outputHeight);

         for (int inputX = 0; inputX < codeLength; ++inputX) {
            if (code[inputX]) {
               // Each true bit fills a block multiple pixels wide over the full height. A false
               // bit only moves outputX forward.
               output.setRegion(outputX, 0, multiple, outputHeight);
            }

            outputX += multiple;
         }

         return output;
      } else {
         throw new IllegalArgumentException("Found empty contents");
      }
   }
}
