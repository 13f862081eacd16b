/*
 * Nested scroll view that stops intercepting a gesture once its total horizontal movement exceeds
 * its total vertical movement, so that horizontal drags reach its children. Its top fading edge
 * can be switched off with fadingEdgeEnabled.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {
    public boolean fadingEdgeEnabled = true;
    public float lastX;
    public float lastY;
    public float totalDx;
    public float totalDy;

    @Override
    public final float getTopFadingEdgeStrength() {
        if (this.fadingEdgeEnabled) {
            return super.getTopFadingEdgeStrength();
        }
        return 0.0f;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getX();
        ev.getY();
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. A down event resets the sums and the last
        // position for a new gesture.
        switch (ev.getAction()) {
            case 0:
                this.totalDy = 0.0f;
                this.totalDx = 0.0f;
                this.lastX = ev.getX();
                this.lastY = ev.getY();
                break;
            case 2:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // Absolute steps are summed, so back-and-forth motion still adds up. For example,
                // moves of (+10, +2) and then (-10, +3) give totalDx 20 and totalDy 5, so
                // interception is refused.
                this.totalDx += Math.abs(moveX - this.lastX);
                this.totalDy += Math.abs(moveY - this.lastY);
                this.lastX = moveX;
                this.lastY = moveY;
                if (this.totalDx > this.totalDy) {
                    return false;
                }
                break;
        }
        // Otherwise the view intercepts when the parent would, or whenever exactly two pointers
        // are down.
        return super.onInterceptTouchEvent(ev) || ev.getPointerCount() == 2;
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration.get(context).getScaledEdgeSlop();
    }
}
