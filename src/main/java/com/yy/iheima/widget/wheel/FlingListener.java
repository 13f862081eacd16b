/*
 * Gesture listener that turns a fling into a Scroller fling on its WheelScroller and starts that
 * scroller's handler loop with message 0; scroll callbacks are consumed without moving anything.
 */
package com.yy.iheima.widget.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelScroller wheelScroller;


    @Override
    public final boolean onFling( MotionEvent e1,  MotionEvent e2, float velocityX,
                                  float velocityY) {
        WheelScroller wheelScroller = this.wheelScroller;
        // Reset to 0 because the fling starts at y 0, so ScrollHandler's first delta is measured
        // from there.
        wheelScroller.lastScrollY = 0;
        // Velocity is negated, so an upward finger fling (negative velocityY) becomes a positive
        // scroller velocity; y is bounded only by ±Integer.MAX_VALUE.
        wheelScroller.scroller.fling(0, 0, 0, (int) (-velocityY), 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        // Dropping pending messages of both kinds before sending 0 keeps a single step loop
        // running.
        wheelScroller.scrollHandler.removeMessages(0);
        wheelScroller.scrollHandler.removeMessages(1);
        wheelScroller.scrollHandler.sendEmptyMessage(0);
        return true;
    }

    @Override //android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onScroll( MotionEvent e1,  MotionEvent e2, float distanceX,
                                   float distanceY) {
        return true;
    }

    public FlingListener(WheelScroller wheelScroller) {
        this.wheelScroller = wheelScroller;
    }
}
