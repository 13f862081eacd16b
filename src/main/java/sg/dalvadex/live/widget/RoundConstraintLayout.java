/*
 * Constraint layout that clips itself and its children to a rounded rectangle, with an optional
 * solid fill beneath the children and an optional border above them. The clip path is rebuilt only
 * when the size changes and is reused on every draw. A colour of 0 turns the fill or the border
 * off.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.cymeza.voicechat.AttrIds3;
import sg.cymeza.voicechat.PushMsgDbUtil;

public class RoundConstraintLayout extends ConstraintLayout {
    public float cornerRadius;
    public int strokeColor;
    public float strokeWidth;
    public int fillColor;
    public Path clipPath;
    public final Paint paint;

    public RoundConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, AttrIds3.listAttrs);
            // When attributes are present the defaults are a 10 dp radius, a 3 dp stroke and
            // colour 0 for both fill and stroke; without attributes every field stays 0.
            this.cornerRadius = obtainStyledAttributes.getDimension(9, PushMsgDbUtil.dpToPx(context, 10.0f));
            this.strokeWidth = obtainStyledAttributes.getDimension(7, PushMsgDbUtil.dpToPx(context, 3.0f));
            this.strokeColor = obtainStyledAttributes.getColor(5, 0);
            this.fillColor = obtainStyledAttributes.getColor(4, 0);
            obtainStyledAttributes.recycle();
        }
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        Path path = new Path();
        path.addRoundRect(new RectF(0.0f, 0.0f, (float) i, (float) i2), this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        // Until the first size change this is null and drawing is unclipped.
        this.clipPath = path;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        Path path = this.clipPath;
        if (path != null) {
            canvas.clipPath(path);
        }
        int width = getWidth();
        int height = getHeight();
        if (this.fillColor != 0) {
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.paint.setColor(this.fillColor);
            canvas.drawRect(new RectF(0.0f, 0.0f, (float) width, (float) height), this.paint);
        }
        // A RuntimeException from drawing children is caught, so the border below is still drawn.
        try {
            super.dispatchDraw(canvas);
        } catch (RuntimeException unused) {
        }
        if (this.strokeWidth > 0.0f && this.strokeColor != 0) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(this.strokeColor);
            this.paint.setStrokeWidth(this.strokeWidth);
            // The stroke is centred on the bounds, so with the clip only its inner half shows: a 3
            // dp stroke appears 1.5 dp wide.
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), this.cornerRadius, this.cornerRadius, this.paint);
        }
    }
}
