/*
 * View pager whose swiping, smooth-scroll and touch-intercept settings come from XML attributes.
 * When swipeEnabled is false, canScrollHorizontally reports false. In that case touch events are
 * also ignored unless touchInterceptEnabled is set. An IllegalArgumentException from the parent's
 * touch handling is treated as "not handled", and dispatchScroll moves to an item using the
 * smoothScroll flag.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import sg.cymeza.voicechat.R;

public class HackViewPager extends RtlViewPager {
    public final boolean touchInterceptEnabled;
    public boolean smoothScroll;
    public boolean swipeEnabled = true;

    @Override
    public final boolean canScrollHorizontally(int direction) {
        // When swiping is off, the pager reports that it cannot scroll in either direction.
        if (this.swipeEnabled) {
            return super.canScrollHorizontally(direction);
        }
        return false;
    }

    @Override
    public final void dispatchScroll(int item) {
        setCurrentItem(item, this.smoothScroll);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // The event is skipped only when both flags are false. For example, with swipeEnabled
        // false and touchInterceptEnabled true, the parent still gets the touch.
        if (!this.swipeEnabled && !this.touchInterceptEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Swallowing the exception reports the event as not intercepted instead of crashing.
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (!this.swipeEnabled && !this.touchInterceptEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public HackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This value is overwritten just below by the hvp_smoothScroll attribute, which also
        // defaults to true.
        this.smoothScroll = true;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HackViewPager);
        // A missing attribute keeps the field's initial value, true.
        this.swipeEnabled = array.getBoolean(R.styleable.HackViewPager_hvp_swipeEnabled, this.swipeEnabled);
        this.smoothScroll = array.getBoolean(R.styleable.HackViewPager_hvp_smoothScroll, true);
        // touchInterceptEnabled is final, so it is set only here and defaults to false.
        this.touchInterceptEnabled = array.getBoolean(R.styleable.HackViewPager_hvp_touchIntercept, false);
        array.recycle();
    }
}
