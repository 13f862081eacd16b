/*
 * A LinearLayout that takes touch events away from its children while the public intercept flag is
 * true, which is its default; setting it to false lets touches reach them.
 */
package com.seldevik.bitool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptTouchLinearLayout extends LinearLayout {
   public boolean intercept = true;

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      return this.intercept;
   }

   public InterceptTouchLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
