/*
 * Contract for turning a stream or a byte array into a Bitmap, and for reporting a byte count from
 * a length and data.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public interface BitmapDecoder {
  Bitmap decodeStream(InputStream inputStream, BitmapFactory.Options options);

  int getByteCount(int length, byte[] data);

  Bitmap decodeByteArray(int length, byte[] data);
}
