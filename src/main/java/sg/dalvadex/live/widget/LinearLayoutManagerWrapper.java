/*
 * Linear layout manager that turns off predictive item animations and starts each smooth scroll
 * with a new WrapperSmoothScroller. Its scroll-capability and startSmoothScroll overrides just
 * call the parent. The no-argument constructor passes a null context.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sg.cymeza.voicechat.WrapperSmoothScroller;

/**
 * LinearLayoutManager that routes smoothScrollToPosition through WrapperSmoothScroller and swallows exceptions in onLayoutChildren.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        // Returning false means RecyclerView runs no predictive animations for this manager.
        return false;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is created for each call, bound to this manager and to the RecyclerView's
        // context.
        WrapperSmoothScroller linearSmoothScroller = new WrapperSmoothScroller(this, recyclerView.getContext());
        // The target position is stored in the scroller before the scroller is passed on.
        linearSmoothScroller.setTargetPosition(position);
        // Calls super.startSmoothScroll directly, bypassing this class's own override.
        super.startSmoothScroll(linearSmoothScroller);
    }

    @Override
    public final void startSmoothScroll(RecyclerView.SmoothScroller smoothScroller) {
        super.startSmoothScroll(smoothScroller);
    }

    @Override
    public final boolean canScrollVertically() {
        return super.canScrollVertically();
    }

    @Override
    public final boolean canScrollHorizontally() {
        return super.canScrollHorizontally();
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any Exception from the layout pass is discarded without logging, and the method returns
        // normally.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
        }
    }

    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Passing a null context gives the parent's defaults, with nothing read from XML.
     */
    public LinearLayoutManagerWrapper() {
        super(null);
    }
}
