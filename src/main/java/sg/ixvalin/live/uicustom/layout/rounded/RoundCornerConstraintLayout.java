/*
 * Clips its children to a rounded rectangle, fills it, and can stroke its edge below or above the
 * children. A positive cornerRadius gives all four corners the same radius through addRoundRect
 * and drawRoundRect. Otherwise dispatchDraw traces a path with a separate arc for each corner.
 * Attribute values are read once in the constructor, but the path is rebuilt from the current
 * fields on every draw.
 */
package sg.ixvalin.live.uicustom.layout.rounded;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.cymeza.voicechat.AttributeStyleable;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.UIUtil;

/**
 * Custom ConstraintLayout that allows you to set one corner value for all corners
 * or four separate corner values, a fill color and a stroke.
 */
public class RoundCornerConstraintLayout extends ConstraintLayout {
    public final Paint paint;
    /**
     * Every radius attribute defaults to 10dp, so the four separate radii only take effect when
     * this one is set to 0 or less.
     */
    public float cornerRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    public float strokeWidth;
    public int strokeColor;
    public int fillColor;
    public boolean hardwareLayer;
    public boolean strokeOnTop;

    public RoundCornerConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no attributes every field stays 0 or false. The per-corner path then has zero
        // radii, giving square corners; the fill is transparent, no stroke is drawn and a software
        // layer is selected.
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, AttributeStyleable.ROUND_CORNER);
            cornerRadius = arr.getDimension(9, UIUtil.dpToPx(context, 10));
            topLeftRadius = arr.getDimension(1, UIUtil.dpToPx(context, 10));
            topRightRadius = arr.getDimension(3, UIUtil.dpToPx(context, 10));
            bottomRightRadius = arr.getDimension(2, UIUtil.dpToPx(context, 10));
            bottomLeftRadius = arr.getDimension(0, UIUtil.dpToPx(context, 10));

            // Defaults to 3dp, so a black stroke is drawn unless the attribute sets the width to
            // 0.
            strokeWidth = arr.getDimension(7, UIUtil.dpToPx(context, 3));

            strokeColor = arr.getColor(5, Color.BLACK);
            fillColor = arr.getColor(4, Color.TRANSPARENT);
            hardwareLayer = arr.getBoolean(8, true);
            strokeOnTop = arr.getBoolean(6, false);
            arr.recycle();
        }

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);

        if (!hardwareLayer) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // A fresh path is built on every draw.
        Path path = new Path();

        int w = this.getWidth();
        int h = this.getHeight();

        try {
            if (cornerRadius > 0) {
                path.addRoundRect(
                        new RectF(0, 0, w, h),
                        cornerRadius,
                        cornerRadius,
                        Path.Direction.CW);
            } else {
                // Start at the top left corner.
                path.moveTo(0, topLeftRadius);
                // Each arcTo sweeps 90 degrees clockwise inside a box twice the corner radius, for
                // example 0,0 to 40,40 for a 20px radius. Angle 0 points right and 180 points
                // left, so this arc runs from the left side up to the top.
                path.arcTo(
                        new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2),
                        180,
                        90
                );

                // Top right corner.
                path.lineTo(w - topRightRadius, 0);
                path.arcTo(
                        new RectF(w - topRightRadius * 2, 0, w, topRightRadius * 2),
                        -90,
                        90
                );

                // Bottom right corner.
                path.lineTo(w, h - bottomRightRadius);
                path.arcTo(
                        new RectF(w - bottomRightRadius * 2, h - bottomRightRadius * 2, w, h),
                        0,
                        90
                );

                // Bottom left corner.
                path.lineTo(bottomLeftRadius, h);
                path.arcTo(
                        new RectF(0, h - bottomLeftRadius * 2, bottomLeftRadius * 2, h),
                        90,
                        90
                );

                // Back to the top left corner.
                path.lineTo(0, topLeftRadius);
                path.close();
            }
            // Clip the canvas to the path.
            canvas.clipPath(path);
        } catch (Exception e) {

        }

        // Draw the fill.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        if (cornerRadius > 0) {
            // The uniform case draws the rounded rectangle again rather than the path; both give
            // the same shape.
            canvas.drawRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawPath(path, paint);
        }

        if (!strokeOnTop && strokeWidth > 0) {
            // Draw the stroke below the children.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            if (cornerRadius > 0) {
                canvas.drawRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, paint);

            } else {
                canvas.drawPath(path, paint);
            }
        }
        try {
            super.dispatchDraw(canvas);
        } catch (RuntimeException e) {
            // A failure while drawing the children is logged, and the top stroke is still drawn.
            LogFacade.error("RoundCornerConstraintLayout", "dispatchDraw: Failed to call super.dispatchDraw", e);
        }

        if (strokeOnTop && strokeWidth > 0) {
            // Draw the stroke above the children.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            // Uses the same shape choice as the fill and the lower stroke, so the stroke lines up
            // with the clip.
            if (cornerRadius > 0) {
                canvas.drawRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, paint);
            } else {
                canvas.drawPath(path, paint);
            }
        }
    }
}
