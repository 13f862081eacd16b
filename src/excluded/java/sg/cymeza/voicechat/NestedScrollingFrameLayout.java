/*
 * NestedScrollingFrameLayout is a FrameLayout that takes part in nested scrolling both as a parent
 * and as a child. As a parent it accepts only vertical scrolls from its descendants. It relays
 * each received pre-scroll, scroll and fling upward through mChildHelper, so an ancestor sees them
 * as if this layout produced them. mParentHelper.first holds the axes accepted from a descendant;
 * it is set when a scroll is accepted and cleared when it stops. Overloads that take no type
 * argument pass type 0 to the helper.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.WeakHashMap;

public class NestedScrollingFrameLayout extends FrameLayout implements NestedScrollingChildWrapper
{
    /**
     * Only its first slot is written in this class. getNestedScrollAxes reports both slots ORed
     * together.
     */
    private IntPair mParentHelper;
    private NestedScrollHelper mChildHelper;

    public NestedScrollingFrameLayout(Context ctx)
    {
        this(ctx, null);
    }

    public NestedScrollingFrameLayout(Context ctx, AttributeSet attrs)
    {
        this(ctx, attrs, 0);
    }

    public NestedScrollingFrameLayout(Context ctx, AttributeSet attrs, int defStyleAttr)
    {
        super(ctx, attrs, defStyleAttr);
        mParentHelper = new IntPair();
        mChildHelper = new NestedScrollHelper(this);
    }

    @Override
    public boolean dispatchNestedFling(float f, float f2, boolean flag)
    {
        return mChildHelper.dispatchNestedFling(f, f2, flag);
    }

    @Override
    public boolean dispatchNestedPreFling(float f, float f1)
    {
        return mChildHelper.dispatchNestedPreFling(f, f1);
    }

    @Override
    public boolean dispatchNestedPreScroll(int i, int j, int ai[], int ai1[])
    {
        // Passes the caller's consumed array through, so any distance an ancestor consumes is
        // written back into it.
        return mChildHelper.dispatchNestedPreScroll(i, j, ai, ai1, 0);
    }

    public boolean dispatchNestedPreScroll(int i, int j, int ai[], int ai1[], int k)
    {
        return mChildHelper.dispatchNestedPreScroll(i, j, ai, ai1, k);
    }

    @Override
    public boolean dispatchNestedScroll(int i, int j, int k, int l, int ai[])
    {
        // Passes a null offset-consumed array with type 0, so any unconsumed remainder is not
        // reported back to the caller.
        return mChildHelper.dispatchNestedScrollOffset(i, j, k, l, ai, 0, null);
    }

    public boolean dispatchNestedScroll(int i, int j, int k, int l, int ai[], int i1)
    {
        return mChildHelper.dispatchNestedScrollOffset(i, j, k, l, ai, i1, null);
    }

    @Override
    public int getNestedScrollAxes()
    {
        return mParentHelper.first | mParentHelper.second;
    }

    @Override
    public boolean hasNestedScrollingParent()
    {
        return mChildHelper.hasNestedScrollingParent(0);
    }

    public boolean hasNestedScrollingParent(int i)
    {
        return mChildHelper.hasNestedScrollingParent(i);
    }

    @Override
    public boolean isNestedScrollingEnabled()
    {
        return mChildHelper.nestedScrollEnabled;
    }

    @Override
    public boolean onNestedFling(View view, float f, float f1, boolean flag)
    {
        return dispatchNestedFling(f, f1, flag);
    }

    @Override
    public boolean onNestedPreFling(View view, float f, float f1)
    {
        return dispatchNestedPreFling(f, f1);
    }

    @Override
    public void onNestedPreScroll(View view, int i, int j, int ai[])
    {
        // Forwards the descendant's consumed array, so what ancestors take is reported directly to
        // the descendant. The offset array is null.
        dispatchNestedPreScroll(i, j, ai, null);
    }

    @Override
    public void onNestedScroll(View view, int i, int j, int k, int l)
    {
        // Relays the consumed and unconsumed distances upward. No offset is tracked.
        dispatchNestedScroll(i, j, k, l, null);
    }

    @Override
    public void onNestedScrollAccepted(View view, View view1, int i)
    {
        // Records the accepted axes before starting this layout's own vertical nested scroll as a
        // child, so getNestedScrollAxes is correct while the relay runs.
        mParentHelper.first = i;
        startNestedScroll(2);
    }

    @Override
    public boolean onStartNestedScroll(View view, View view1, int i)
    {
        // Accepts only when the vertical axis bit (2) is set. For example, axes 1 (horizontal
        // only) is refused, and 3 is accepted.
        return (i & 2) != 0;
    }

    @Override
    public void onStopNestedScroll(View view)
    {
        // Clears the recorded axes, then ends this layout's own nested scroll, matching the start
        // done on acceptance.
        mParentHelper.first = 0;
        stopNestedScroll();
    }

    @Override
    public void setNestedScrollingEnabled(boolean flag)
    {
        NestedScrollHelper childHelper = mChildHelper;
        // If nesting is currently enabled, any nested scroll in progress on the helper's view is
        // stopped before the flag changes, so turning it off does not leave a scroll running.
        if (childHelper.nestedScrollEnabled)
        {
            WeakHashMap<View, ViewPropertyAnimatorHolder> animatorMap = ViewHelper.animatorMap;
            ViewHelper.impl.stopNestedScroll(childHelper.view);
        }
        childHelper.nestedScrollEnabled = flag;
    }

    @Override
    public boolean startNestedScroll(int i)
    {
        return mChildHelper.startNestedScroll(i, 0);
    }

    public boolean startNestedScroll(int i, int j)
    {
        return mChildHelper.startNestedScroll(i, j);
    }

    @Override
    public void stopNestedScroll()
    {
        mChildHelper.stopNestedScroll(0);
    }

    @Override
    public void stopNestedScroll(int i)
    {
        mChildHelper.stopNestedScroll(i);
    }
}
