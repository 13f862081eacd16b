/*
 * Draws a bitmap clipped to a circle or rounded path with an optional stroked border, and falls
 * back to the wrapped BitmapDrawable when no shape is needed or the bitmap is unusable. The parent
 * class holds the shape state (isCircle, roundedCorners, borderWidth, path, borderPath, the
 * transforms). draw asks the parent to refresh the transform and path, paints the bitmap through a
 * BitmapShader on fillPaint, then strokes the border with strokePaint. The shader is rebuilt only
 * when the bitmap changes, and its local matrix is set again only when shaderTransformDirty is
 * true.
 */
package sg.cymeza.voicechat;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class BorderedBitmapDrawable extends RoundedShapeDrawable {
    public final Bitmap bitmap;
    public final Paint fillPaint;
    /**
     * Weak reference to the bitmap the current shader was built from. draw compares it by
     * identity, so a new shader is made only when the bitmap changes.
     */
    public WeakReference<Bitmap> cachedBitmapRef;
    public final Paint strokePaint;

    public BorderedBitmapDrawable(Resources res, Bitmap bitmap, Paint paint) {
        super(new BitmapDrawable(res, bitmap));
        this.fillPaint = new Paint();
        this.strokePaint = new Paint(1);
        this.bitmap = bitmap;
        if (paint != null) {
            this.fillPaint.set(paint);
        }
        // setFlags replaces every flag copied from the caller's paint with this single value, so
        // the copied flags are not kept.
        this.fillPaint.setFlags(1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final int getIntrinsicWidth() {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            return bitmap.getWidth();
        }
        return this.delegate.getIntrinsicWidth();
    }

    @Override
    public final int getIntrinsicHeight() {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            return bitmap.getHeight();
        }
        return this.delegate.getIntrinsicHeight();
    }

    @Override
    public final void draw(Canvas canvas) {
        Trace.isTracing();
        if (canDrawCustomShape()) {
            updateTransform();
            updatePath();
            WeakReference<Bitmap> weakReference = this.cachedBitmapRef;
            // A null cache or a different bitmap means fillPaint has no matching shader yet.
            // Marking the transform dirty makes the new shader receive shaderMatrix just below.
            if ((weakReference == null || weakReference.get() != this.bitmap) && this.bitmap != null) {
                this.cachedBitmapRef = new WeakReference<>(this.bitmap);
                this.fillPaint.setShader(new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                this.shaderTransformDirty = true;
            }
            if (this.shaderTransformDirty) {
                this.fillPaint.getShader().setLocalMatrix(this.shaderMatrix);
                this.shaderTransformDirty = false;
            }
            this.fillPaint.setFilterBitmap(this.paintFilterBitmap);
            int saveCount = canvas.save();
            canvas.concat(this.drawTransform);
            canvas.drawPath(this.path, this.fillPaint);
            if (this.borderWidth > 0.0f) {
                this.strokePaint.setStrokeWidth(this.borderWidth);
                // The border colour is combined with fillPaint's alpha, which setAlpha sets, so
                // the border fades with the fill.
                this.strokePaint.setColor(ColorAlphaUtils.modulateColor(this.borderColor, this.fillPaint.getAlpha()));
                canvas.drawPath(this.borderPath, this.strokePaint);
            }
            canvas.restoreToCount(saveCount);
            Trace.isTracing();
        } else if (this.bitmap != null && !this.bitmap.isRecycled()) {
            try {
                // Any Throwable from the plain bitmap draw is swallowed, so a failure here draws
                // nothing instead of crashing the draw pass.
                super.draw(canvas);
            } catch (Throwable unused) {
            }
            Trace.isTracing();
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        super.setAlpha(alpha);
        // The fill paint changes, and the drawable invalidates, only when the new alpha differs
        // from the fill paint's current alpha.
        if (alpha != this.fillPaint.getAlpha()) {
            this.fillPaint.setAlpha(alpha);
            super.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        super.setColorFilter(colorFilter);
        this.fillPaint.setColorFilter(colorFilter);
    }

    public final boolean canDrawCustomShape() {
        // A custom shape is drawn only when a circle, rounded corners or a border is requested and
        // the bitmap exists and is not recycled; otherwise draw uses the delegate.
        return (this.isCircle || this.roundedCorners || this.borderWidth > 0.0f) && this.bitmap != null && !this.bitmap.isRecycled();
    }
}
