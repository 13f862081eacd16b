/*
 * Draws one highlighted rectangle: when region is set, onDraw fills it and then outlines it in red
 * with a 5 dp stroke, reusing a single paint by switching its style and color between the two
 * draws.
 */
package com.seldevik.bitool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import sg.cymeza.voicechat.DensityUtils;

public class RegionView extends View {
    public final Paint paint;
    /**
     * Assigning this field does not redraw the view, so call invalidate() afterwards; a null
     * region draws nothing.
     */
    public RectF region;

    public RegionView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Paint paint = new RegionViewPaint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils.dpToPx(5.0F));
        this.paint = paint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.region != null) {
            Paint paint;
            (paint = this.paint).setStyle(Paint.Style.FILL);
            paint.setColor(-2004318072);
            canvas.drawRect(this.region, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
            canvas.drawRect(this.region, paint);
        }

    }
}
