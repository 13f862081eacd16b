package sg.cymeza.voicechat;

import android.graphics.Bitmap;

/** Bitmap creation and scaling that return null instead of failing when memory runs out. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            LogFacade.error("BitmapUtils", "createBitmap " + width + "x" + height + " failed", e);
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        try {
            return Bitmap.createScaledBitmap(source, width, height, true);
        } catch (OutOfMemoryError e) {
            LogFacade.error("BitmapUtils", "scaleBitmap " + width + "x" + height + " failed", e);
            return null;
        }
    }

    public static Bitmap scale(int width, int height, Bitmap source) {
        try {
            return BitmapUtils3.scaleBitmap(width, height, source);
        } catch (OutOfMemoryError e) {
            LogFacade.error("BitmapUtils", "scale " + width + "x" + height + " failed", e);
            return null;
        }
    }
}
