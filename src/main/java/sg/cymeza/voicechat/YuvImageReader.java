/*
 * Turns YUV_420_888 frames from an ImageReader into one packed byte array and hands it, with the
 * frame timestamp, to a listener. onImageAvailable takes the newest image, convertToYuv copies its
 * planes into yuvBuffer, and the image is then closed. Only a successful copy reaches the
 * listener. The buffer is reused across frames of the same size, so a listener that keeps the
 * array sees it overwritten by the next frame. release closes the reader and drops the buffer
 * while holding the object lock.
 */
package sg.cymeza.voicechat;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Log;

import java.nio.ByteBuffer;

public final class YuvImageReader
    implements ImageReader.OnImageAvailableListener {

    public final Object object = new Object();

    public byte[] yuvBuffer;
    public ImageReader imageReader;

    /**
     * Receives each converted frame.
     */
    public AudioFrameCallback listener;

    /**
     * Counts failures for throttled logging; a successful frame does not reset it.
     */
    public int errorCount = 0;

    public YuvImageReader(
        int width, 
        int height, 
        Handler handler) {
        // At most two images can be held at once, and acquireLatestImage below closes older queued
        // frames so the queue does not fill.
        imageReader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 2);
    }

    @Override
    public final void onImageAvailable(final ImageReader reader) {
        long timeUs;
        final Image image = reader.acquireLatestImage();
        // No new image is ready, so nothing is delivered.
        if (image == null) {
            return;
        }
        // The timestamp is read before conversion because the finally block closes the image.
        timeUs = image.getTimestamp();
        try {
            convertToYuv(image);
        } catch (Exception e) {
            // Logs once per 50 failures. The first failure logs and leaves the count at 1,
            // failures 2 to 50 raise it to 50, and the 51st logs again.
            if (errorCount % 50 == 0) {
                Logger.log("HEImageReader", "onImageAvailableErr:" + Log.getStackTraceString(e));
                errorCount = 0;
            }
            ++errorCount;
            return;
        } finally {
            // Runs on success and on failure, so each acquired image goes back to the reader.
            image.close();
        }
        if (listener != null) {
            listener.onFrame(yuvBuffer, timeUs);
        }
    }

    public final void convertToYuv(final Image image) {
        final int width = image.getWidth();
        final int height = image.getHeight();
        // Y takes width*height bytes and each of the two half-width, half-height chroma planes
        // takes a quarter of that. For 640x480 that is 307200 + 76800 + 76800 = 460800.
        final int length = width * height * 3 / 2;
        // Reallocates only when the frame size changes.
        if (yuvBuffer == null || yuvBuffer.length != length) {
            yuvBuffer = new byte[length];
        }
        final Image.Plane[] planes = image.getPlanes();
        int dst_pos = 0;
        // YUV_420_888 planes come in the order Y, U, V, so the output holds each plane in full,
        // one after another.
        for (int i = 0; i < planes.length; ++i) {
            final int pixelStride = planes[i].getPixelStride();
            final int rowStride = planes[i].getRowStride();
            final ByteBuffer buffer = planes[i].getBuffer();
            buffer.position(0);
            int n;
            int n2;
            if (i != 0) {
                n = width / 2;
                n2 = height / 2;
            } else {
                n = width;
                n2 = height;
            }
            // With no padding and no interleaving, the plane is one contiguous block and can be
            // copied in one call.
            if (pixelStride == 1 && n == rowStride) {
                buffer.get(yuvBuffer, dst_pos, n * n2);
                dst_pos += n * n2;
            } else {
                final byte[] rowBytes = new byte[rowStride];
                // Every row except the last is read at full rowStride, padding included. Each
                // pixel is taken every pixelStride bytes, so with pixelStride 2 the bytes at
                // offsets 0, 2, 4 and so on are kept.
                for (int j = 0; j < n2 - 1; ++j) {
                    buffer.get(rowBytes, 0, rowStride);
                    for (int k = 0; k < n; ++k) {
                        yuvBuffer[dst_pos] = rowBytes[k * pixelStride];
                        ++dst_pos;
                    }
                }
                // The last row may end before rowStride bytes because the plane buffer need not
                // hold its trailing padding, so only what remains is read.
                buffer.get(rowBytes, 0, Math.min(rowStride, buffer.remaining()));
                for (int l = 0; l < n; ++l) {
                    yuvBuffer[dst_pos] = rowBytes[l * pixelStride];
                    ++dst_pos;
                }
            }
        }
    }

    public final void release() {
        Logger.log("HEImageReader", "release");
        synchronized (object) {
            if (imageReader != null) {
                imageReader.close();
                // Nulling the reader means a second release only logs and clears the buffer.
                imageReader = null;
            }
            yuvBuffer = null;
        }
    }

}
