/*
 * Wheel-style picker view holding a vertical LinearLayout of item views, a WheelScroller driven by
 * a GestureDetector, and a list of change listeners. Touches go to the detector while enabled; a
 * fling starts the scroller, whose ScrollHandler moves scrollOffset and tells changeListeners when
 * scrolling starts and ends. Measuring lazily creates the items layout, selection drawable and
 * shadow gradients, and reserves 20 pixels of width beyond the items layout. Item height is cached
 * from the first child when one exists, otherwise derived from the view height and the visible
 * item count.
 */
package com.yy.iheima.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.LinkedList;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.WheelViewHolder;

public class WheelView extends View {
    /**
     * Pixel offset of the current scroll, changed by ScrollHandler; reset to 0 when a scroll
     * session ends or items are invalidated.
     */
    public int scrollOffset;
    public final int[] shadowColors = {16777215, 16777215, 16777215};
    public LinearLayout itemsLayout;
    /**
     * Set to 5 in the constructor; sets the measured height and the fallback item height.
     */
    public final int visibleItems;
    public final int backgroundColorRes;
    public final int selectionRes;
    public final boolean shadowsEnabled;
    /**
     * True between the onShow and onDismiss notifications sent by ScrollHandler.
     */
    public boolean scrolling;
    /**
     * 0 means not yet known; getItemHeight and onMeasure fill it.
     */
    public int itemHeight;
    public GradientDrawable topShadow;
    public GradientDrawable bottomShadow;
    /**
     * Shared with FlingListener and ScrollHandler; the handler reaches this view again through the
     * ScrollListener callback.
     */
    public final WheelScroller scroller;
    private final GestureDetector gestureDetector;
    public final WheelViewHolder adapter;
    /**
     * Holds LifecycleListener entries that get onShow when a scroll session starts and onDismiss
     * when it ends.
     */
    public final LinkedList changeListeners;
    public Drawable selectionDrawable;

    @Override  //android.view.View
    public final void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        if (this.shadowsEnabled) {
            // Each shadow covers one and a half items: 40 px items give 60 px bands at top and
            // bottom.
            int itemHeight = (int) (getItemHeight() * 1.5d);
            this.topShadow.setBounds(0, 0, getWidth(), itemHeight);
            this.topShadow.draw(canvas);
            this.bottomShadow.setBounds(0, getHeight() - itemHeight, getWidth(), getHeight());
            this.bottomShadow.draw(canvas);
        }
    }

    @Override  //android.view.View
    public final void onLayout( boolean changed,  int left,  int top,  int right,  int bottom) {
        // Lays out the items at the view's width minus 20, matching the 20 px reserved in
        // onMeasure.
        this.itemsLayout.layout(0, 0, (right - left) - 20, bottom - top);
    }

    @Override  //android.view.View
    public final void onMeasure( int widthMeasureSpec,  int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        // The items layout is created lazily on the first measure.
        if (this.itemsLayout == null) {
            this.itemsLayout = new LinearLayout(getContext());
            this.itemsLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            WheelViewHolder wheelViewHolder = this.adapter;
            ViewGroup layout = this.itemsLayout;
            wheelViewHolder.getClass();
            if (layout.getChildCount() > 0) {
                layout.getChildAt(0);
                wheelViewHolder.wheelView.getClass();
                throw null;
            }
        }
        int index;
        int half = index = this.visibleItems / 2;
        // empty pass over the visible item range
        for (; index >= -half; index--) {
        }
        // Selection drawable and shadow gradients are created once and reused across measures.
        if (this.selectionDrawable == null) {
            this.selectionDrawable = getContext().getResources().getDrawable(this.selectionRes);
        }
        if (this.topShadow == null) {
            this.topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, this.shadowColors);
        }
        if (this.bottomShadow == null) {
            this.bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, this.shadowColors);
        }
        setBackgroundResource(this.backgroundColorRes);
        this.itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // First pass measures the items unconstrained to find their natural width.
        this.itemsLayout.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.UNSPECIFIED), MeasureSpec
                .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int measuredWidth = this.itemsLayout.getMeasuredWidth();
        // Unless width is EXACTLY, the wanted width is natural width plus 20, no less than the
        // suggested minimum; under AT_MOST (whose value equals Integer.MIN_VALUE) a smaller limit
        // wins. Natural 100 wants 120: a limit of 110 stays 110, a limit of 200 becomes 120.
        if (mode != MeasureSpec.EXACTLY) {
            int max = Math.max(measuredWidth + 20, getSuggestedMinimumWidth());
            if (mode != Integer.MIN_VALUE || size >= max) {
                size = max;
            }
        }
        // Second pass fixes the item width to the final width minus 20.
        this.itemsLayout.measure(MeasureSpec.makeMeasureSpec(size - 20, MeasureSpec.EXACTLY), MeasureSpec
                .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Unless height is EXACTLY, it is the first child's height times visible items, no less
        // than the suggested minimum, and capped by an AT_MOST limit: 5 items of 40 px want 200,
        // so a 150 limit gives 150.
        if (mode2 != MeasureSpec.EXACTLY) {
            if (this.itemsLayout != null && this.itemsLayout.getChildAt(0) != null) {
                this.itemHeight = this.itemsLayout.getChildAt(0).getMeasuredHeight();
            }
            int max2 = Math.max(this.itemHeight * this.visibleItems, getSuggestedMinimumHeight());
            if (mode2 == Integer.MIN_VALUE) {
                size2 = Math.min(max2, size2);
            } else {
                size2 = max2;
            }
        }
        setMeasuredDimension(size, size2);
    }

    @Override  //android.view.View
    public final boolean onTouchEvent( MotionEvent motionEvent) {
        // Always returns true, so the wheel keeps the touch stream even when disabled, but only an
        // enabled wheel feeds the detector and can fling.
        if (isEnabled()) {
            this.gestureDetector.onTouchEvent(motionEvent);
        }
        return true;
    }

    /**
     * With invalidated true, all item views are removed and scrollOffset resets to 0; the view is
     * redrawn afterwards.
     */
    public final void updateItems( boolean invalidated) {
        WheelViewHolder wheelViewHolder = this.adapter;
        if (invalidated) {
            ViewGroup viewGroup = this.itemsLayout;
            wheelViewHolder.getClass();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            this.scrollOffset = 0;
        } else {
            ViewGroup layout = this.itemsLayout;
            if (layout != null && layout.getChildCount() > 0) {
                layout.getChildAt(0);
                wheelViewHolder.wheelView.getClass();
                throw null;
            }
        }
        invalidate();
    }

    public final int getItemHeight() {
        int height;
        // Returns the cached height once set; otherwise caches the first child's laid-out height,
        // or with no child returns height divided by visibleItems without caching, e.g. 250 / 5 =
        // 50.
        if (this.itemHeight != 0) {
            return this.itemHeight;
        }
        if (this.itemsLayout != null && this.itemsLayout.getChildAt(0) != null) {
            height = this.itemsLayout.getChildAt(0).getHeight();
            this.itemHeight = height;
            return this.itemHeight;
        }
        height = getHeight() / this.visibleItems;
        return height;
    }

    public WheelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.visibleItems = 5;
        this.backgroundColorRes = R.color.a5h;
        this.selectionRes = R.drawable.aij;
        this.shadowsEnabled = true;
        // The holder gets its back reference to this wheel before being stored as the adapter.
        WheelViewHolder wheelViewHolder = new WheelViewHolder();
        wheelViewHolder.wheelView = this;
        this.adapter = wheelViewHolder;
        new LinkedList();
        this.changeListeners = new LinkedList();
        new LinkedList();
        // ScrollHandler casts the scroller's callback to ScrollListener to reach this view, so the
        // callback must be this type.
        WheelScroller.ScrollCallback callback = new ScrollListener(this);
        new DataSetObserver() {


            @Override
            public final void onChanged() {
                WheelView.this.updateItems(false);
            }


            @Override
            public final void onInvalidated() {
                WheelView.this.updateItems(true);
            }
        };
        Context viewContext = getContext();
        // The WheelScroller is created first so the fling listener and handler can hold it; long
        // press is turned off so a held finger is not treated as a long press; the Scroller and
        // callback are set before the constructor returns, ahead of any fling.
        WheelScroller wheelScroller = new WheelScroller();
        FlingListener flingListener = new FlingListener(wheelScroller);
        wheelScroller.scrollHandler = new ScrollHandler(wheelScroller);
        this.gestureDetector = new GestureDetector(viewContext, flingListener);
        this.gestureDetector.setIsLongpressEnabled(false);
        wheelScroller.scroller = new Scroller(viewContext);
        wheelScroller.callback = callback;
        this.scroller = wheelScroller;
    }

    // Links a scroller back to the wheel it moves.
    static final class ScrollListener implements WheelScroller.ScrollCallback {
        /**
         * The wheel whose offset and listeners ScrollHandler updates.
         */
        final WheelView wheelView;

        ScrollListener(WheelView wheelView) {
            this.wheelView = wheelView;
        }
    }
}
