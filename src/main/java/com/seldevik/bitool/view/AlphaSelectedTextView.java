/*
 * A TextView shown at full opacity when selected and half opacity otherwise; the constructor
 * reapplies the current state, so the alpha matches from the start.
 */
package com.seldevik.bitool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlphaSelectedTextView extends TextView {
    public AlphaSelectedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelected(isSelected());
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        setAlpha(selected ? 1.0F : 0.5F);
    }
}
