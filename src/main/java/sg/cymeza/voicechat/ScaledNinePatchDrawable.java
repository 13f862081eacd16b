/*
 * Drawable that paints a NinePatch with its own Paint, optionally mirrored horizontally and
 * rescaled by density. Intrinsic size, padding, density and mirror are public fields that the
 * drawing and padding code read on each call. Alpha and color filter go to the shared paint and
 * trigger a redraw. scaleDimension is a standalone helper for converting sizes between densities.
 */
package sg.cymeza.voicechat;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ScaledNinePatchDrawable extends Drawable {
    public Rect padding;
    public Paint paint;
    public NinePatch ninePatch;
    public int intrinsicWidth;
    public int intrinsicHeight;
    public int sourceDensity;
    public Flip mirror;
    public Rect scratchBounds;

    /**
     * Rounds v times to, divided by from. For example v 1, from 480 and to 160 give 0.33, which
     * rounds to 0, so 1 is returned instead. A zero v or equal densities return v unchanged.
     */
    public static int scaleDimension(int v, int from, int to) {
        if (v != 0 && from != to) {
            int scaled = Math.round((float) (v * to) / (float) from);
            if (scaled != 0) {
                return scaled;
            }
            // Never scale a non-zero size down to zero
            v = v > 0 ? 1 : -1;
        }

        return v;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.intrinsicWidth;
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.intrinsicHeight;
    }

    @Override
    public final int getOpacity() {
        // Returns -1 (PixelFormat.OPAQUE) only when the nine-patch has no alpha and the paint
        // alpha is 255. Otherwise it returns -3 (TRANSLUCENT).
        return !this.ninePatch.hasAlpha() && this.paint.getAlpha() >= 255 ? -1 : -3;
    }

    @Override
    public final boolean getPadding(Rect padding) {
        if (this.padding != null) {
            // With a mirror set, left and right padding swap, so left 4 and right 10 are reported
            // as left 10 and right 4. The result is true when any side is non-zero.
            int padVal = this.mirror != null ? 1 : 0;
            int top;
            int right;
            int temp2;
            if (padVal != 0) {
                right = this.padding.left;
                top = this.padding.top;
                temp2 = this.padding.right;
                padVal = this.padding.bottom;
                padding.set(temp2, top, right, padVal);
            } else {
                padding.set(this.padding);
            }

            right = padding.left;
            top = padding.top;
            temp2 = padding.right;
            padVal = padding.bottom;
            return (right | top | temp2 | padVal) != 0;
        } else {
            return super.getPadding(padding);
        }
    }

    @Override
    public final void draw(Canvas c) {
        Rect drawRect = this.getBounds();


        int density = c.getDensity();
        int restoreCount = -1;
        // This applies only to a canvas with density 0 and a nine-patch that has a density. The
        // canvas is scaled by sourceDensity over the nine-patch density from the top-left corner,
        // and the rect is shrunk by the same factor. With 320 over 160, a 100x50 bounds becomes a
        // 50x25 rect drawn at 2x.
        if ((density == 0) && (this.ninePatch.getDensity() != 0)) {
            restoreCount = c.save();
            float sdScale = (float) this.sourceDensity / (float) this.ninePatch.getDensity();
            c.scale(sdScale, sdScale, (float) drawRect.left, (float) drawRect.top);
            // The scratch rect is reused across draws rather than allocated each time.
            if (this.scratchBounds == null) {
                this.scratchBounds = new Rect();
            }

            Rect temp1 = this.scratchBounds;
            temp1.left = drawRect.left;
            temp1.top = drawRect.top;
            temp1.right = drawRect.left + Math.round((float) drawRect.width() / sdScale);
            temp1.bottom = drawRect.top + Math.round((float) drawRect.height() / sdScale);
            drawRect = temp1;
        }

        if (this.mirror != null) {
            // A single save covers both transforms, so one restoreToCount undoes both the scale
            // and the flip.
            if (restoreCount < 0) {
                restoreCount = c.save();
            }

            float mid = (drawRect.left + drawRect.right) / 2.0F;
            float post = (drawRect.top + drawRect.bottom) / 2.0F;
            c.scale(-1.0F, 1.0F, mid, post);
        }

        this.ninePatch.draw(c, drawRect, this.paint);
        if (restoreCount >= 0) {
            c.restoreToCount(restoreCount);
        }

    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        this.invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter filter) {
        this.paint.setColorFilter(filter);
        this.invalidateSelf();
    }

    @Override
    public final int getAlpha() {
        return this.paint.getAlpha();
    }

    public interface Flip {
    }
}
