/*
 * Clips a web view to a rounded rectangle. The eight corner radii in xy default to 20dp each. When
 * an AttributeSet is given, they are replaced by four dimensions from the styled attributes, and
 * any attribute left unset gives 0, a square corner. onMeasure records the measured size, and
 * onDraw uses that size together with the current scroll offset to build the clip.
 */
package sg.dalvadex.live.web;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import sg.cymeza.voicechat.AttrIds3;
import sg.cymeza.voicechat.DimenUtils;

public class RotyFilletWebView extends RotyWebView {
    public float[] xy;
    public int viewHeight;
    public int viewWidth;

    public RotyFilletWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        float dpToPx = DimenUtils.dpToPx(20f);
        this.xy = new float[]{dpToPx, dpToPx, dpToPx, dpToPx, dpToPx, dpToPx, dpToPx, dpToPx};
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, AttrIds3.sliderAttrs);
            float dimension = obtainStyledAttributes.getDimension(2, 0f);
            float dimension2 = obtainStyledAttributes.getDimension(3, 0f);
            float dimension3 = obtainStyledAttributes.getDimension(0, 0f);
            float dimension4 = obtainStyledAttributes.getDimension(1, 0f);
            // Path.addRoundRect reads radii as x,y pairs in the order top-left, top-right,
            // bottom-right, bottom-left. Attribute indices 2, 3, 0 and 1 therefore set those
            // corners in that order, each used for both radii of its corner.
            this.xy = new float[]{dimension, dimension, dimension2, dimension2, dimension3, dimension3, dimension4, dimension4};
            obtainStyledAttributes.recycle();
        }
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // clip the visible area to a rounded rectangle
        Path path = new Path();
        // The rectangle is offset by the scroll position because canvas coordinates in onDraw
        // include the scroll. Without the offset, the clip would stay at the top of the content
        // and scroll out of view.
        path.addRoundRect(new RectF(scrollX, scrollY, scrollX + this.viewWidth, scrollY + this.viewHeight), this.xy, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
    }
}
