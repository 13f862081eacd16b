/*
 * A LinearLayout that drops to half opacity while pressed and returns to full opacity on release;
 * the alpha also applies to its children.
 */
package com.seldevik.bitool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AlphaLinearLayout extends LinearLayout {
    public AlphaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5F : 1.0F);
    }
}
