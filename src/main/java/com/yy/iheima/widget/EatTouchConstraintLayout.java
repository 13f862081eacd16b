/*
 * Constraint layout that still passes every touch to its children through the superclass but
 * always returns true from dispatch, so the event counts as consumed.
 */
package com.yy.iheima.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

///可以吃掉所有触摸事件, 防止点击出现其他意外情况
public class EatTouchConstraintLayout extends ConstraintLayout {

    public EatTouchConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return true;
    }
}
