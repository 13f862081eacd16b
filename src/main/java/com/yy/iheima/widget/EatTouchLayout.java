/*
 * RelativeLayout version of the same idea: children still receive each touch through the
 * superclass, but dispatchTouchEvent always reports it handled.
 */
package com.yy.iheima.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

///可以吃掉所有触摸事件, 防止点击出现其他意外情况
public class EatTouchLayout extends RelativeLayout {

    public EatTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return true;
    }
}
