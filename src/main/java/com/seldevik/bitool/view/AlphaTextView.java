/*
 * A TextView that halves its opacity while pressed and, while selected, paints a fixed color
 * across the canvas before the text is drawn on top.
 */
package com.seldevik.bitool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlphaTextView extends TextView {
    public AlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (isSelected()) {
            canvas.drawColor(-1996488960);
        }

        super.onDraw(canvas);
    }

    @Override
    public final void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5F : 1.0F);
    }
}
