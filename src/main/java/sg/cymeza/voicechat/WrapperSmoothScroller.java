/*
 * Smooth scroller that takes its scroll direction from the wrapped layout manager. Each interim
 * step covers 1.2 times a 10000-pixel seek distance with a decelerating curve. Per-pixel speed is
 * derived from screen density on weak devices and fixed elsewhere.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import sg.dalvadex.live.widget.LinearLayoutManagerWrapper;

public final class WrapperSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {
    public final LinearLayoutManagerWrapper layoutManager;
    public WrapperSmoothScroller(LinearLayoutManagerWrapper layoutManagerWrapper, Context context) {
        super(context);
        this.layoutManager = layoutManagerWrapper;
    }

    @Override
    public final void updateActionForInterimTarget(RecyclerView.SmoothScroller.Action target) {
        PointF vec = layoutManager.computeScrollVectorForPosition(getTargetPosition());
        if (vec != null && (vec.x != 0.0f || vec.y != 0.0f)) {
            // The vector is scaled to unit length. For example, (3, 4) becomes (0.6, 0.8), giving
            // interim targets of 6000 and 8000 pixels, which the 1.2 factor turns into 7200 and
            // 9600 in update.
            float length = (float) Math.sqrt(vec.x * vec.x + vec.y * vec.y);
            vec.x /= length;
            vec.y /= length;
            this.mTargetVector = vec;
            this.mInterimTargetDx = (int) (vec.x * 10000.0f);
            this.mInterimTargetDy = (int) (vec.y * 10000.0f);
            // The time is computed for the unscaled 10000 pixels, then scaled by the same 1.2
            // factor as the distance.
            int time = calculateTimeForScrolling(10000);
            float fastScrollFactor = 1.2f;
            target.update((int) (this.mInterimTargetDx * fastScrollFactor),
                    (int) (this.mInterimTargetDy * fastScrollFactor),
                    (int) (time * fastScrollFactor),
                    new DecelerateInterpolator());
            return;
        }
        // A null or zero vector gives no direction, so the scroller jumps straight to the target
        // position and stops.
        target.jumpTo(getTargetPosition());
        stop();
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        if (PerformanceHelper.isWeakDevice()) {
            // On weak devices the time is 25 ms per inch divided by density, e.g. about 0.052 ms
            // per pixel at 480 dpi; elsewhere it is a fixed 0.6 ms per pixel at any density.
            return 25f / (float) displayMetrics.densityDpi;
        }
        return 0.6f;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }
}
