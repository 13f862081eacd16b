/*
 * Makes an ARGB_8888 bitmap of the given size, filled with a single-colour rounded rectangle with
 * 12 dp corners.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

public final class RoundedColorBitmaps {

    public static Bitmap createRoundedBitmap(String colorHex, int defaultColor, int width, int height) {
        Bitmap bitmap = BitmapUtils.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The method returns null if the bitmap cannot be created, so callers must check for null.
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int color = defaultColor;
        // An empty or unparsable colour string falls back to defaultColor instead of failing.
        try {
            if (!TextUtils.isEmpty(colorHex)) {
                color = Color.parseColor(colorHex);
            }
        } catch (Exception ignored) {
        }
        paint.setColor(color);
        // Alpha is forced to 255 after the colour is set, so any transparency in the hex string or
        // in the default colour is dropped.
        paint.setAlpha(255);
        RectF rectF = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        float radius = ScreenUtils.dpToPx(12);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }
}
