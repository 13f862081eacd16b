/*
 * Static bitmap helpers for saving, orientation, rotation and scaling. isEmpty gates saving and
 * rotation, treating null or zero-sized bitmaps as unusable. getExifRotation turns a file's EXIF
 * orientation into degrees that can be passed to rotateBitmap.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import sg.cymeza.voicechat.common.FileUtils;

// Bitmap helpers: saving to disk, rotating, scaling, and emptiness check.
public final class BitmapUtils3 {
    public static boolean isEmpty(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat compressFormat) {
        boolean compress;
        boolean isEmpty = isEmpty(bitmap);
        boolean saved = false;
        // An empty bitmap or a file that cannot be recreated returns false before any stream is
        // opened.
        if (isEmpty || !FileUtils.recreateFile(file)) {
            return false;
        }
        OutputStream outputStream = null;
        try {
            // If opening the file throws IOException, saved stays false and the method returns
            // false.
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            if (!bitmap.isRecycled()) {
                // Quality 100 is requested, and a recycled bitmap yields false instead of being
                // compressed.
                compress = bitmap.compress(compressFormat, 100, outputStream);
            } else {
                compress = false;
            }
            saved = compress;
        } catch (IOException e) {
        } finally {
            // The stream stays null when the file could not be opened
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                }
            }
        }
        return saved;
    }

    public static int getExifRotation(String filePath) {
        try {
            // A missing orientation tag defaults to 1, which maps to 0 degrees.
            int intAttribute = new ExifInterface(filePath).getAttributeInt("Orientation", 1);
            if (intAttribute == 3) {
                return 180;
            }
            if (intAttribute == 6) {
                return 90;
            }
            if (intAttribute == 8) {
                return 270;
            }
            // Values other than 3, 6 and 8, including the mirrored orientations, give 0.
            return 0;
        } catch (IOException e) {
            // -1 signals that the file could not be read, as distinct from no rotation.
            return -1;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, float pivotX, float pivotY) {
        if (isEmpty(bitmap)) {
            return null;
        }
        if (degrees == 0) {
            // Zero degrees returns the same instance rather than a copy, so the caller gets its
            // own bitmap back.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, pivotX, pivotY);
        // Filtering is on, and the result is a new bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scaleBitmap(int targetWidth, int targetHeight, Bitmap source) {
        // The source is drawn centred in the target and then scaled about the target's centre so
        // that it exactly fills the target. For example, a 100x100 source in a 200x100 target is
        // drawn at x 50, then stretched by 2 to span 0 to 200.
        Bitmap scaled = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        float widthF = (float) targetWidth;
        float scaleX = widthF / source.getWidth();
        float heightF = (float) targetHeight;
        float scaleY = heightF / source.getHeight();
        float centerX = widthF / 2.0f;
        float centerY = heightF / 2.0f;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, centerX, centerY);
        Canvas canvas = new Canvas(scaled);
        canvas.setMatrix(matrix);
        // Paint flag 2 is FILTER_BITMAP_FLAG, which smooths scaled pixels; the integer halving of
        // the source size shifts odd sizes by half a pixel.
        canvas.drawBitmap(source, centerX - (source.getWidth() / 2), centerY - (source.getHeight() / 2), new Paint(2));
        return scaled;
    }
}
