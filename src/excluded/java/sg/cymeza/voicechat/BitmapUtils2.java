/*
 * Reads bitmap sizes without decoding pixels: the memory a Bitmap occupies, bytes per pixel for a
 * config, and an image's width, height and color space from a stream. decodeBounds borrows a
 * scratch buffer from the shared pool for the decoder and hands it back when it finishes.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.Build;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BitmapUtils2 {
    /**
     * Shared by all decodeBounds calls: each call takes one buffer out and releases it afterwards,
     * including buffers it had to allocate because the pool was empty.
     */
    public static final SynchronizedPool<ByteBuffer> BUFFER_POOL = new SynchronizedPool<>(12);

    public static int getAllocationSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        } else {
            int size;
            try {
                size = bitmap.getAllocationByteCount();
            } catch (NullPointerException e) {
                size = bitmap.getByteCount();
            }

            return size;
        }
    }

    /**
     * Configs not listed here throw UnsupportedOperationException, and a null config throws
     * NullPointerException because switching on a null enum fails.
     */
    public static int getBytesPerPixel(Bitmap.Config config) {
        byte bytesPerPixel;
        switch (config) {
            case ARGB_8888:
                bytesPerPixel = 4;
                break;
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case ARGB_4444:
            case RGB_565:
                bytesPerPixel = 2;
                break;
            case RGBA_F16:
                bytesPerPixel = 8;
                break;
            default:
                throw new UnsupportedOperationException("The provided Bitmap.Config is not supported");
        }

        return bytesPerPixel;
    }

    public static ImageSize decodeBounds(InputStream inputStream) {
        Pool pool = BUFFER_POOL;
        // An empty pool yields null, so a fresh 16 KB heap buffer is made; array() below needs
        // that heap backing.
        ByteBuffer buffer = (ByteBuffer) pool.acquire();
        if (buffer == null) {
            buffer = ByteBuffer.allocate(16384);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        try {
            options.inTempStorage = buffer.array();
            BitmapSource2 bitmapSource = BitmapSourceProvider.getSource();
            if (bitmapSource != null) {
                bitmapSource.getBitmap();
            }

            H264Decoder h264Decoder = ResourceHelper.loadH264Decoder();
            if (h264Decoder != null) {
                h264Decoder.prepare();
            }

            // Decodes while the options report no size, meaning -1 on either side or both zero; a
            // fresh Options starts at 0 by 0, so that last case applies.
            if (options.outHeight == -1 || options.outWidth == -1 || options.outWidth == 0 && options.outHeight == 0) {
                BitmapFactory.decodeStream(inputStream, null, options);
            }

            ColorSpace colorSpace = null;
            if (Build.VERSION.SDK_INT >= 26) {
                colorSpace = options.outColorSpace;
            }

            return new ImageSize(options.outWidth, options.outHeight, colorSpace);
        } finally {
            // The buffer goes back to the pool even when decoding throws.
            pool.release(buffer);
        }
    }
}
