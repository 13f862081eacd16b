/*
 * Keeps a TextView unfocusable and unselectable at rest, turns both on only for a touch gesture or
 * while a selection remains, and turns exceptions from long-click handling into a handled result.
 */
package com.seldevik.bitool.dev;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class FixFocusableTextView extends TextView {
    public FixFocusableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setTextIsSelectable(false);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Both are turned on at ACTION_DOWN, before super dispatches, so the same gesture can
        // start a selection.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setFocusable(true);
            setTextIsSelectable(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Both stay on while a selection exists and are turned off on a later up or cancel
            // once it is gone.
            if (!hasSelection()) {
                setFocusable(false);
                setTextIsSelectable(false);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean performLongClick(float x, float y) {
        try {
            return super.performLongClick();
        } catch (Throwable e) {
            return true;
        }
    }

    @Override
    public final boolean performLongClick() {
        try {
            return super.performLongClick();
        } catch (Throwable e) {
            return true;
        }
    }

    @Override
    public final void setFocusable(boolean focusable) {
        // Skips super when the value is unchanged, since dispatchTouchEvent sets both on every
        // down, up and cancel.
        if (focusable != isFocusable()) {
            super.setFocusable(focusable);
        }

    }

    @Override
    public final void setTextIsSelectable(boolean selectable) {
        if (selectable != isTextSelectable()) {
            super.setTextIsSelectable(selectable);
        }

    }
}
