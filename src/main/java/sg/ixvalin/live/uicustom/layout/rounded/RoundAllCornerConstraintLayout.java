/*
 * Clips its children to a rounded rectangle whose four corners can each have their own size, fills
 * that area, and can stroke its edge below or above the children. The constructor reads radii,
 * colors, stroke width and layer flags from attributes once and copies the radii into cornerRadii.
 * dispatchDraw builds its path from that array, so changing the radius fields later has no visible
 * effect.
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
import sg.cymeza.voicechat.PushMsgDbUtil;
import sg.cymeza.voicechat.ScreenUtils;

/**
 * Custom ConstraintLayout that allows you to set four separate corner values,
 * a fill color and a stroke.
 */
public class RoundAllCornerConstraintLayout extends ConstraintLayout {

    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    /**
     * Eight values as x/y pairs in top-left, top-right, bottom-right, bottom-left order, the
     * layout Path.addRoundRect expects.
     */
    public final float[] cornerRadii;

    public float strokeWidth;
    public int fillColor;
    public int strokeColor;
    public boolean hardwareLayer;
    public final Paint paint;
    public float defaultRadius;
    public boolean strokeOnTop;

    public RoundAllCornerConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, AttributeStyleable.ROUND_ALL_CORNER);
            topLeftRadius = arr.getDimension(7, 0);
            topRightRadius = arr.getDimension(8, 0);
            bottomLeftRadius = arr.getDimension(5, 0);
            bottomRightRadius = arr.getDimension(6, 0);

            strokeWidth = arr.getDimension(3, 0);

            // The default of 0 is fully transparent, so no fill shows unless one is set.
            fillColor = arr.getColor(0, 0);
            strokeColor = arr.getColor(1, Color.BLACK);
            hardwareLayer = arr.getBoolean(4, true);
            strokeOnTop = arr.getBoolean(2, false);
            cornerRadii = new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            };
            arr.recycle();
        } else {
            // Without attributes every corner gets 10dp. The stroke width stays 0, so no stroke is
            // drawn, and hardwareLayer stays false, so a software layer is selected below. In the
            // layout editor the radius is converted through the context instead.
            this.defaultRadius=isInEditMode()?PushMsgDbUtil.dpToPx(context,10.0F):ScreenUtils.dpToPx(10.0F);
            cornerRadii = new float[]{
                    defaultRadius, defaultRadius,
                    defaultRadius, defaultRadius,
                    defaultRadius, defaultRadius,
                    defaultRadius, defaultRadius
            };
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
            // Clip to a rounded rectangle that spans the whole view.
            path.addRoundRect(new RectF(0, 0, w, h), cornerRadii, Path.Direction.CW);
            // If clipping throws, the exception is swallowed and everything after it draws
            // unclipped.
            canvas.clipPath(path);
        } catch (Exception e) {

        }

        // Draw the fill.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        // Radius 0 draws a plain rectangle; the rounded corners come only from the clip.
        canvas.drawRoundRect(new RectF(0, 0, w, h), 0, 0, paint);

        if (!strokeOnTop && strokeWidth > 0) {
            // Draw the stroke below the children.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            // The stroke follows the view's edge, so with the clip in place only the inner half of
            // strokeWidth is visible.
            canvas.drawPath(path, paint);
        }
        try {
            // Exceptions from drawing the children are ignored, so the top stroke is still drawn.
            super.dispatchDraw(canvas);
        } catch (RuntimeException e) {
        }

        if (strokeOnTop && strokeWidth > 0) {
            // Draw the stroke above the children.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, paint);
        }
    }
}
