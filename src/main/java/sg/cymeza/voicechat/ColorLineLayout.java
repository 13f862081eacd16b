/*
 * LinearLayout that draws a vertical line at x = lineX over its full height. Its children paint
 * over the line, and setTag sets the line's color.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class ColorLineLayout extends LinearLayout {
    public int lineX;
    public int defaultColor;
    public Paint linePaint;

    public ColorLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override // android.view.ViewGroup
    public final void dispatchDraw(Canvas canvas) {
        // The line is drawn before the children, so they paint on top of it. linePaint must be
        // non-null before the first draw.
        canvas.drawLine((float) this.lineX, 0.0f, (float) this.lineX, (float) getHeight(), this.linePaint);
        try {
            super.dispatchDraw(canvas);
        } catch (Throwable e) {
            // Drawing the children failed; logged, not retried, so a lasting failure does not redraw
            // every frame
            LogFacade.warn("ColorLineLayout", "dispatchDraw failed", e);
        }
    }

    @Override
    public final void setTag(Object tag) {
        super.setTag(tag);
        // The tag must be an Integer color or null, since any other type fails the cast. Null
        // falls back to defaultColor: for example, setTag(null) after setTag(0xFFFF0000) restores
        // defaultColor. invalidate then redraws the line in the new color.
        this.linePaint.setColor(tag != null ? ((Integer) tag).intValue() : this.defaultColor);
        invalidate();
    }
}
