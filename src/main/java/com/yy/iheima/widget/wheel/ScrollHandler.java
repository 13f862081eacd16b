/*
 * Handler that steps a WheelScroller once per message: it reads the Scroller's current y, applies
 * the change since the last step to the wheel's scrollOffset, and re-posts the same message while
 * the Scroller runs. Message 0 is the fling phase; when it ends, an offset beyond 1 pixel starts a
 * 400 ms justify scroll and message 1 takes over. When message 1's scroll ends, listeners told of
 * the start get onDismiss, the offset resets to 0 and the wheel redraws.
 */
package com.yy.iheima.widget.wheel;

import android.os.Handler;
import android.os.Message;
import android.widget.Scroller;

import java.util.Iterator;

import sg.cymeza.voicechat.LifecycleListener;

public final class ScrollHandler extends Handler {
    public final WheelScroller wheelScroller;

    @Override  //android.os.Handler
    public final void handleMessage( Message message) {
        WheelScroller wheelScroller = this.wheelScroller;
        WheelView wheelView;
        boolean needsJustify = true;
        wheelScroller.scroller.computeScrollOffset();
        int currY = wheelScroller.scroller.getCurrY();
        // Previous minus current y: with last 0 and current 30, delta is -30.
        int delta = wheelScroller.lastScrollY - currY;
        wheelScroller.lastScrollY = currY;
        if (delta != 0) {
            wheelView = ((WheelView.ScrollListener) wheelScroller.callback).wheelView;
            wheelView.scrollOffset += delta;
            int itemHeight = wheelView.getItemHeight();
            int itemsScrolled = wheelView.scrollOffset / itemHeight;
            throw null;
        }
        // Within 1 pixel of the final y the Scroller is forced finished, so the loop stops instead
        // of running out its remaining time.
        if (Math.abs(currY - wheelScroller.scroller.getFinalY()) < 1) {
            wheelScroller.scroller.getFinalY();
            wheelScroller.scroller.forceFinished(true);
        }
        // While the Scroller runs, the same message kind is posted again, giving one step per pass
        // through the looper.
        if (!wheelScroller.scroller.isFinished()) {
            wheelScroller.scrollHandler.sendEmptyMessage(message.what);
        } else if (message.what == 0) {
            // End of the fling phase; an offset of -1, 0 or 1 counts as aligned and skips justify.
            wheelView = ((WheelView.ScrollListener) wheelScroller.callback).wheelView;
            if (Math.abs(wheelView.scrollOffset) <= 1) {
                needsJustify = false;
            }
            if (needsJustify) {
                WheelScroller viewScroller = wheelView.scroller;
                int offset = wheelView.scrollOffset;
                Scroller scroller = viewScroller.scroller;
                scroller.forceFinished(true);
                viewScroller.lastScrollY = 0;
                // Scrolls by the whole offset over 400 ms from y 0; with offset 25, y runs 0 to 25
                // and the negative deltas bring scrollOffset back to 0.
                scroller.startScroll(0, 0, 0, offset, 400);
                viewScroller.scrollHandler.removeMessages(0);
                viewScroller.scrollHandler.removeMessages(1);
                viewScroller.scrollHandler.sendEmptyMessage(0);
                // notified makes onShow fire once per scroll session; it is cleared when message
                // 1's scroll ends.
                if (!viewScroller.notified) {
                    viewScroller.notified = true;
                    WheelView scrollingView = ((WheelView.ScrollListener) viewScroller.callback).wheelView;
                    scrollingView.scrolling = true;
                    Iterator it = scrollingView.changeListeners.iterator();
                    while (it.hasNext()) {
                        ((LifecycleListener) it.next()).onShow();
                    }
                }
            }
            // Clearing both kinds also drops the 0 just sent for the justify, so the justify steps
            // then run as message 1.
            wheelScroller.scrollHandler.removeMessages(0);
            wheelScroller.scrollHandler.removeMessages(1);
            wheelScroller.scrollHandler.sendEmptyMessage(1);
        } else if (wheelScroller.notified) {
            // onDismiss is sent only if scrolling was flagged, so listeners see one end per
            // reported start.
            wheelView = ((WheelView.ScrollListener) wheelScroller.callback).wheelView;
            if (wheelView.scrolling) {
                Iterator it = wheelView.changeListeners.iterator();
                while (it.hasNext()) {
                    ((LifecycleListener) it.next()).onDismiss();
                }
                wheelView.scrolling = false;
            }
            wheelView.scrollOffset = 0;
            wheelView.invalidate();
            wheelScroller.notified = false;
        }
    }

    public ScrollHandler(WheelScroller wheelScroller) {
        super();
        this.wheelScroller = wheelScroller;
    }
}
