/*
 * Base for drawables that handle alpha, an explicit color filter, a tint list and mode, and
 * right-to-left mirroring, while subclasses only set up the paint and draw in local coordinates.
 * The constructor seeds the tint from a theme attribute. draw builds one Paint on first use,
 * applies alpha and the active filter, moves the origin to the top-left corner of the bounds,
 * flips horizontally under RTL when auto-mirroring, and passes width and height to drawContent.
 * Setters that change what is drawn call invalidateSelf.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A Drawable that allows tinting.
 */
public abstract class TintedDrawable extends Drawable implements TintableDrawable, ShowStateAware {

    public boolean autoMirrored;
    public int alpha = 255;
    public ColorFilter colorFilter;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean shown;
    public Paint paint;
    /**
     * Built from tintList, tintMode and the current state by setTintList and setTintMode; null
     * when either input is null.
     */
    public PorterDuffColorFilter tintFilter;

    public TintedDrawable(Context context) {
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.shown = true;
        // autoMirrored starts false, so this call always sets it true and invalidates.
        this.setAutoMirrored(true);
        TypedArray tempTa = context.obtainStyledAttributes(
                new int[]{R.attr.j6});
        try {
            // A missing attribute resolves to 0, which setTint turns into a fully transparent tint
            // color.
            int attrColor = tempTa.getColor(0, 0);
            this.setTint(attrColor);
        } finally {
            tempTa.recycle();
        }
    }

    public void draw(Canvas canvas) {
        Rect rect = this.getBounds();
        // Zero-size bounds draw nothing and also skip creating the paint.
        if (rect.width() == 0 || rect.height() == 0) {
            return;
        }
        // configurePaint runs only here, when the paint is first created, so it is not re-applied
        // on later draws; -16777216 is 0xFF000000, opaque black.
        if (paint == null) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setColor(-16777216);
            this.configurePaint(this.paint);
        }
        this.paint.setAlpha(alpha);
        // An explicit color filter takes precedence over the tint filter; with neither set, the
        // paint gets a null filter.
        ColorFilter colorFilter = this.colorFilter;
        if (colorFilter == null) {
            colorFilter = tintFilter;
        }
        this.paint.setColorFilter(colorFilter);
        int saveCount = canvas.save();
        canvas.translate(rect.left, rect.top);
        if (this.autoMirrored) {
            if (DrawableCompatHelper.getLayoutDirection2(this)
                    == View.LAYOUT_DIRECTION_RTL) {
                // Translating by the width before the -1 x-scale maps x in 0..width back onto the
                // bounds rather than to their left.
                canvas.translate(rect.width(), 0f);
                canvas.scale(-1f, 1f);
            }
        }
        this.drawContent(canvas, rect.width(), rect.height(), this.paint);
        // Restoring to the saved count undoes both translations and the mirror, even if
        // drawContent left saves of its own.
        canvas.restoreToCount(saveCount);
    }

    public abstract void configurePaint(Paint paint);

    public abstract void drawContent(Canvas canvas, int width, int height, Paint paint);

    public final int getAlpha() {
        return alpha;
    }

    public final ColorFilter getColorFilter() {
        return colorFilter;
    }

    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final void setShown(boolean shown) {
        if (this.shown != shown) {
            this.shown = shown;
            this.invalidateSelf();
        }
    }

    @Override
    public final boolean isAutoMirrored() {
        return autoMirrored;
    }

    public final void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            this.invalidateSelf();
        }
    }

    public final void setAutoMirrored(boolean mirrored) {
        if (autoMirrored != mirrored) {
            autoMirrored = mirrored;
            invalidateSelf();
        }
    }

    public final void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        this.invalidateSelf();
    }

    @Override
    public final void setTint(int color) {
        setTintList(ColorStateList.valueOf(color));
    }

    @Override
    public final void setTintList(ColorStateList tintList) {
        this.tintList = tintList;
        PorterDuff.Mode mode = this.tintMode;
        // The tint color is sampled for the state current at this call; a later state change does
        // not rebuild the filter in this method.
        this.tintFilter = tintList == null || mode == null ? null
                : new PorterDuffColorFilter(
                tintList.getColorForState(this.getState(), 0),
                mode);
        this.invalidateSelf();
    }

    @Override
    public final void setTintMode(PorterDuff.Mode mode) {
        // A null mode clears tintFilter but keeps tintList, so setting a non-null mode later
        // brings the tint back.
        this.tintMode = mode;
        ColorStateList tintList = this.tintList;
        this.tintFilter = tintList == null || mode == null ? null
                : new PorterDuffColorFilter(
                tintList.getColorForState(this.getState(), 0),
                mode);
        this.invalidateSelf();
    }

}
