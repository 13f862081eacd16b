/*
 * A FrameLayout whose onInterceptTouchEvent always returns true, so touches go to the layout's own
 * onTouchEvent and never reach its children.
 */
package com.seldevik.bitool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptTouchFrameLayout extends FrameLayout {
   public final boolean intercept = true;

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      return this.intercept;
   }

   public InterceptTouchFrameLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
