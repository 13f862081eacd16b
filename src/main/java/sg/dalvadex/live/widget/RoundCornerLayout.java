/*
 * Frame layout that clips to a rounded rectangle and paints a fill and a border under its
 * children. With attributes, the defaults are a 10 dp radius, a 3 dp stroke and an opaque black
 * stroke. Without attributes the radius and stroke are 0 and hardwareLayer is false, so a software
 * layer is set.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import sg.cymeza.voicechat.ScreenUtils;
import android.view.View;

public class RoundCornerLayout extends FrameLayout {
    public float cornerRadius;
    public int strokeColor;
    public float strokeWidth;
    public int fillColor;
    public boolean hardwareLayer;
    public final Paint paint;

    public RoundCornerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, sg.cymeza.voicechat.R.styleable.RoundCornerConstraintLayout);
            this.cornerRadius = obtainStyledAttributes.getDimension(9, ScreenUtils.dpToPx(10));
            this.strokeWidth = obtainStyledAttributes.getDimension(7, ScreenUtils.dpToPx(3));
            this.strokeColor = obtainStyledAttributes.getColor(5, ViewCompat.MEASURED_STATE_MASK);
            this.fillColor = obtainStyledAttributes.getColor(4, 0);
            this.hardwareLayer = obtainStyledAttributes.getBoolean(8, true);
            obtainStyledAttributes.recycle();
        }
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        if (!this.hardwareLayer) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        try {
            path.addRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), this.cornerRadius, this.cornerRadius, Path.Direction.CW);
            // If building or applying the clip fails, drawing continues unclipped.
            canvas.clipPath(path);
        } catch (Exception unused) {
        }
        // The fill is drawn every time; colour 0 is transparent and leaves nothing visible.
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.fillColor);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), this.cornerRadius, this.cornerRadius, this.paint);
        // The border is drawn before the children, so children can cover it, and half of its
        // centred width lies outside the clip.
        if (this.strokeWidth > 0.0f) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(this.strokeColor);
            this.paint.setStrokeWidth(this.strokeWidth);
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), this.cornerRadius, this.cornerRadius, this.paint);
        }
        try {
            // RuntimeExceptions from child drawing are swallowed.
            super.dispatchDraw(canvas);
        } catch (RuntimeException unused2) {
        }
    }
}
