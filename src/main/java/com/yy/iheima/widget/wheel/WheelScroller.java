/*
 * State shared by FlingListener, ScrollHandler and WheelView: scroller, handler, wheel callback,
 * last y, notified flag.
 */
package com.yy.iheima.widget.wheel;

import android.widget.Scroller;

public final class WheelScroller {
    public ScrollHandler scrollHandler;
    public Scroller scroller;
    public ScrollCallback callback;
    public int lastScrollY;
    public boolean notified;

    public interface ScrollCallback {
    }
}
