package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import androidx.core.view.ViewCompat;

/** The {@link CoordinatorLayout.Behavior} for a view that attaches to an {@link AppBarLayout}. */
public abstract class AppBarAwareViewBehavior extends ViewOffsetBehavior<View> {
    /**
     * Both rects are reused on every layout pass instead of being allocated each time.
     */
    public final Rect childRect = new Rect();
    public final Rect resolvedRect = new Rect();
    /**
     * Maximum number of pixels the child may be shifted up over the app bar; 0 disables the shift.
     */
    public int overlapRange;
    /**
     * Distance from the app bar's bottom to the child's laid-out top. It is reset to 0 when no app
     * bar is found.
     */
    public int appBarOffset = 0;

    public AppBarAwareViewBehavior() {
    }

    public AppBarAwareViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        int childLpHeight = child.getLayoutParams().height;

        // Fixed heights fall through to return false, so CoordinatorLayout measures the child
        // itself.
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // If the menu's height is set to match_parent/wrap_content then measure it
            // with the maximum visible height

            View appBar = findAppBar(parent.w(child));
            if (appBar != null) {
                if (ViewCompat.insetsHelper.fitsSystemWindows(appBar)
                        && !ViewCompat.insetsHelper.fitsSystemWindows(child)) {
                    // If the anchor view is   offsetting its content to fit system
                    // windows, but this view isn't, we can force fits system windows on this
                    // view as well to ensure we stay on-screen.
                    child.setFitsSystemWindows(true);
                    if (ViewCompat.insetsHelper.fitsSystemWindows(child)) {
                        // If the child now fits system windows, request another layout pass
                        child.requestLayout();
                        // Now return so the insets gets dispatched
                        return true;
                    }
                }

                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // A spec size of 0, as with UNSPECIFIED, falls back to the parent's current
                // height.
                if (availableHeight == 0) {
                    availableHeight = parent.getHeight();
                }

                // Example: 1000 px available with a 200 px app bar gives 800 visible. Adding
                // getViewHeight (200 by default) makes the spec 1000, a full parent height.
                int visibleMenuHeight = availableHeight - appBar.getMeasuredHeight();
                // MATCH_PARENT gets EXACTLY so it fills the height; WRAP_CONTENT gets AT_MOST so
                // it may be shorter.
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        visibleMenuHeight + getViewHeight(appBar),
                        childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                                ? View.MeasureSpec.EXACTLY
                                : View.MeasureSpec.AT_MOST);

                parent.f(
                        child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec);
                // Returning true tells CoordinatorLayout the child is already measured.
                return true;
            }
        }

        return false;
    }

    @Override
    public final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        View appBar = findAppBar(parent.w(child));
        if (appBar != null) {
            CoordinatorLayout.u lp = (CoordinatorLayout.u) child.getLayoutParams();

            int left = parent.getPaddingLeft() + lp.leftMargin;
            // The frame starts below the app bar and extends past the parent's bottom by the app
            // bar's bottom. With a parent of 1000 and an app bar bottom of 200, it spans 200 to
            // 1200.
            int top = appBar.getBottom() + lp.topMargin;
            int right = parent.getWidth() - parent.getPaddingRight() - lp.rightMargin;
            int bottom =
                    parent.getHeight() + appBar.getBottom() - parent.getPaddingBottom() - lp.bottomMargin;

            Rect parentRect = childRect;
            parentRect.set(left, top, right, bottom);

            InsetsCompat lastInsets = parent.o;

            if (lastInsets != null && ViewCompat.insetsHelper.fitsSystemWindows(parent)
                    && !ViewCompat.insetsHelper.fitsSystemWindows(child)) {
                // If we're set to handle insets but this child isn't, then it has been measured as
                // if there are no insets. We need to lay it out to match horizontally.
                // Top and bottom and already handled in the logic above
                parentRect.left += lastInsets.getLeftInset();
                parentRect.right -= lastInsets.getRightInset();
            }

            int gravity = lp.x;
            if (gravity == Gravity.NO_GRAVITY) {
                gravity = Gravity.START | Gravity.TOP;
            }

            final int menuWidth = child.getMeasuredWidth();
            final int menuHeight = child.getMeasuredHeight();

            final Rect out = resolvedRect;
            Gravity.apply(gravity, menuWidth, menuHeight, parentRect, out, layoutDirection);

            int overlapPixelsForOffset = 0;

            // The offset is ratio times range, clamped to 0..overlapRange. A ratio of 0.5 with a
            // range of 100 moves the child up 50 px.
            if (overlapRange != 0) {
                // If the current scroll range is larger than 0, we apply the overlap ratio
                // to the current range
                float scale = getOverlapRatio(appBar);
                overlapPixelsForOffset = (int) (scale * overlapRange);

                // If the menu is overlapping the AppBarLayout, we offset it's y value to position it
                overlapPixelsForOffset = FileUtils.clamp(overlapPixelsForOffset, 0, overlapRange);
            }

            child.layout(
                    out.left,
                    out.top - overlapPixelsForOffset,
                    out.right,
                    out.bottom - overlapPixelsForOffset);
            // Computed from the gravity result before the overlap shift, so the shift is not
            // included.
            appBarOffset = out.top - appBar.getBottom();
        } else {
            // We couldn't find an app bar so let the parent lay out the view directly.
            parent.e(layoutDirection, child);
            appBarOffset = 0;
        }
    }

    /**
     * Searches the dependencies and finds the first one that is an AppBarLayout.
     *
     * @param dependencies The dependencies of the view which was passed to {@link
     *     #layoutChild(CoordinatorLayout, View, int)}.
     * @return The {@link AppBarLayout} that the view should dock to.
     */
    public abstract AppBarLayout findAppBar(ArrayList dependencies);

    /**
     * Height of the anchor view that is added to the visible height when measuring the child.
     *
     * @param child the anchor view
     * @return the height used for the anchor view
     */
    public int getViewHeight(View child) {
        // Returning the measured height makes the child's measured height equal the available
        // height.
        return child.getMeasuredHeight();
    }

    /**
     * Gets the amount of overlap between the AppBarLayout and this menu as a value between 0 and 1.
     *
     * @param appBar The {@link AppBarLayout} associated with this menu.
     * @return A value between 0 and 1, where 0 means there's no overlap and 1 means they are
     *     completely overlapping each other.
     */
    public float getOverlapRatio(View appBar) {
        // By default the full overlapRange is applied.
        return 1.0F;
    }
}
