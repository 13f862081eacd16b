/*
 * Pager built on OrderedViewPager that wraps touch dispatch, interception, touch handling and
 * drawing in try/catch so exceptions from the superclass do not propagate. Caught exceptions in
 * dispatch and onTouchEvent report the event as consumed, while an IllegalArgumentException during
 * interception reports it as not intercepted. The constructor registers a PageStateListener given
 * this pager, and onTouchEvent logs the state field on each event.
 */
package com.yy.iheima.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import sg.cymeza.voicechat.PacketErrorLogger;
import sg.cymeza.voicechat.OrderedViewPager;
import sg.cymeza.voicechat.RtlChecker;
import sg.cymeza.voicechat.PageStateListener;

public class ScrollablePage extends OrderedViewPager {

    public boolean scrolling;
    public int state;
    public boolean dragging;
    public final boolean touchEnabled = true;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Any exception during dispatch is dropped and the event reported as handled, so it is not
        // routed elsewhere.
        try {
            RtlChecker.check(this);
            RtlChecker.check(this);
            RtlChecker.check(this);
            RtlChecker.check(this);
            if (this.dragging) {
                RtlChecker.check(this);
            }
            if (this.scrolling) {
                RtlChecker.check(this);
            }
            RtlChecker.check(this);
            return super.dispatchTouchEvent(motionEvent);
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // A drawing exception is swallowed, leaving whatever the superclass drew before it threw.
        try {
            super.draw(canvas);
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // With touch disabled the pager never intercepts, so children keep the gesture.
        if (!this.touchEnabled) {
            return false;
        }
        // Only IllegalArgumentException is caught here; returning false leaves the event with the
        // children.
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Logs the current state on every touch event, before the enabled check.
        PacketErrorLogger.appendAndLog(new StringBuilder("onTouch state:"), this.state, "ScrollablePage");
        if (!this.touchEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(motionEvent);
        } catch (Exception e) {
            return true;
        }
    }

    public ScrollablePage( Context context,  AttributeSet attributeSet) {
        super(context, attributeSet);
        // The listener receives this pager and is registered once per instance.
        addPageListener(new PageStateListener(this));
    }
}
