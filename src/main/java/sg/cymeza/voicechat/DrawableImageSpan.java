/*
 * Draws an image inside text. draw and getSize share a weakly held drawable, so the superclass
 * getDrawable runs again only after the cached one is collected. getSize reports the drawable's
 * right bound as the width and copies the paint's font metrics, so line height follows the text.
 * draw centres the image vertically in the line.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public final class DrawableImageSpan extends ImageSpan {
    /**
     * Null until the first draw or getSize; the garbage collector may clear it at any time, and
     * both methods then reload it.
     */
    public WeakReference<Drawable> cachedDrawable;

    public DrawableImageSpan(Context context, Bitmap bitmap) {
        // Passing the application context keeps the span from holding the caller's shorter-lived
        // context.
        super(context.getApplicationContext(), bitmap, 0);
    }

    @Override // android.text.style.ReplacementSpan, android.text.style.DynamicDrawableSpan
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable;
        WeakReference<Drawable> weakReference = this.cachedDrawable;
        Drawable cached = weakReference != null ? weakReference.get() : null;
        if (cached == null) {
            Drawable loaded = super.getDrawable();
            this.cachedDrawable = new WeakReference<>(loaded);
            drawable = loaded;
        } else {
            drawable = cached;
        }
        canvas.save();
        // Centre the drawable vertically between the line's top and bottom
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        LayoutUtils.isRtl();
        // Example: top 10, bottom 50, drawable bottom 20 gives (50 - 10 - 20) / 2 + 10 = 20,
        // leaving 10 pixels above and 10 below.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        // save and restore bracket the translate, so later drawing on this canvas starts from the
        // untranslated origin.
        canvas.restore();
    }

    @Override // android.text.style.DynamicDrawableSpan, android.text.style.ReplacementSpan
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        WeakReference<Drawable> weakReference = this.cachedDrawable;
        Drawable drawable = weakReference != null ? weakReference.get() : null;
        if (drawable == null) {
            Drawable loaded = super.getDrawable();
            this.cachedDrawable = new WeakReference<>(loaded);
            drawable = loaded;
        }
        Rect bounds = drawable.getBounds();
        // fontMetricsInt is null when only the width is requested; when it is given, the paint's
        // metrics are copied in so the image does not change the line height.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fontMetricsInt2 = paint.getFontMetricsInt();
            fontMetricsInt.ascent = fontMetricsInt2.ascent;
            fontMetricsInt.descent = fontMetricsInt2.descent;
            fontMetricsInt.top = fontMetricsInt2.top;
            fontMetricsInt.bottom = fontMetricsInt2.bottom;
        }
        // The right edge equals the width only when the left bound is 0.
        return bounds.right;
    }

    public DrawableImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
