/*
 * Linear layout that clips to a rounded rectangle and paints a fill and a border under its
 * children, reading the same attribute indices and defaults as RoundCornerLayout. It always uses a
 * software layer, and exceptions from child drawing are not caught here.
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

public class RoundCornerLinearLayout extends LinearLayout {
    public float cornerRadius;
    public int strokeColor;
    public float strokeWidth;
    public int fillColor;
    public final Paint paint;

    public RoundCornerLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, sg.cymeza.voicechat.R.styleable.RoundCornerConstraintLayout);
            this.cornerRadius = obtainStyledAttributes.getDimension(9, ScreenUtils.dpToPx(10));
            this.strokeWidth = obtainStyledAttributes.getDimension(7, ScreenUtils.dpToPx(3));
            // The stroke colour defaults to opaque black and the width to 3 dp when attributes
            // exist; without attributes the stroke width is 0 and no border is drawn.
            this.strokeColor = obtainStyledAttributes.getColor(5, ViewCompat.MEASURED_STATE_MASK);
            this.fillColor = obtainStyledAttributes.getColor(4, 0);
            obtainStyledAttributes.recycle();
        }
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        // Set unconditionally, unlike the flag-driven choice in RoundCornerLayout.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        try {
            path.addRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), this.cornerRadius, this.cornerRadius, Path.Direction.CW);
            // A failure here only skips the clip.
            canvas.clipPath(path);
        } catch (Exception unused) {
        }
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.fillColor);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), this.cornerRadius, this.cornerRadius, this.paint);
        // The stroke is centred, so half of it is clipped at the edges, and children drawn
        // afterwards cover the rest where they overlap.
        if (this.strokeWidth > 0.0f) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(this.strokeColor);
            this.paint.setStrokeWidth(this.strokeWidth);
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), this.cornerRadius, this.cornerRadius, this.paint);
        }
        super.dispatchDraw(canvas);
    }
}
