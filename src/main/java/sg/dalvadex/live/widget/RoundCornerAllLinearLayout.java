/*
 * Linear layout that clips itself and its children to a rectangle with a separate radius per
 * corner, optionally painting a solid background first. With no attributes every corner is 10 dp;
 * with attributes each corner defaults to 0. The path is rebuilt on every draw from the current
 * size, and no border is drawn.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import sg.cymeza.voicechat.ScreenUtils;
import android.view.View;

public class RoundCornerAllLinearLayout extends LinearLayout {
    public int backgroundColor;
    public float cornerRadii[];
    public boolean hardwareLayer;
    public final Paint paint;

    public float bottomLeftRadius;
    public float bottomRightRadius;
    public float topLeftRadius;
    public float topRightRadius;

    public RoundCornerAllLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        float dpToPx = ScreenUtils.dpToPx(10.0f);
        // Radii are x/y pairs in the order top-left, top-right, bottom-right, bottom-left, which
        // is the layout Path.addRoundRect expects for eight values.
        this.cornerRadii = new float[]{dpToPx, dpToPx, dpToPx, dpToPx, dpToPx, dpToPx, dpToPx, dpToPx};
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, sg.cymeza.voicechat.R.styleable.RoundAllCornerConstraintLayout);
            this.topLeftRadius = obtainStyledAttributes.getDimension(7, 0.0f);
            this.topRightRadius = obtainStyledAttributes.getDimension(8, 0.0f);
            this.bottomRightRadius = obtainStyledAttributes.getDimension(5, 0.0f);
            this.bottomLeftRadius = obtainStyledAttributes.getDimension(6, 0.0f);
            obtainStyledAttributes.getDimension(3, 0.0f);
            obtainStyledAttributes.getColor(1, ViewCompat.MEASURED_STATE_MASK);
            this.backgroundColor = obtainStyledAttributes.getColor(0, 0);
            this.hardwareLayer = obtainStyledAttributes.getBoolean(8, true);
            // Example: top corners of 12 with bottom corners of 0 round only the top edge.
            this.cornerRadii = new float[]{this.topLeftRadius, this.topLeftRadius, this.topRightRadius, this.topRightRadius, this.bottomRightRadius, this.bottomRightRadius, this.bottomLeftRadius, this.bottomLeftRadius};
            obtainStyledAttributes.recycle();
        }
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        // Without attributes hardwareLayer stays false, so such views always get a software layer.
        if (!this.hardwareLayer) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        float f = (float) height;
        path.addRoundRect(new RectF(0.0f, 0.0f, (float) width, f), this.cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);
        // Colour 0 skips the background fill.
        if (this.backgroundColor != 0) {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.backgroundColor);
            canvas.drawRect(0.0f, 0.0f, (float) width, f, this.paint);
        }
        // RuntimeExceptions while drawing children are caught and dropped, leaving whatever was
        // already drawn.
        try {
            super.dispatchDraw(canvas);
        } catch (RuntimeException unused) {
        }
    }
}
