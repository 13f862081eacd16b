/*
 * CoordinatorLayout behavior that lets the parent lay a child out and then shifts it by a stored
 * top offset. A TopOffsetHelper for the child is created on the first layout, and a non-zero
 * pendingOffset is applied on the next layout and then reset to 0.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class TopOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Non-zero value waiting to be applied on the next layout; 0 means nothing is pending.
     */
    public int pendingOffset;
    public TopOffsetHelper offsetHelper;

    public TopOffsetBehavior() {
    }

    public TopOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTopOffset() {
        return this.getCurrentOffset();
    }

    /**
     * Returns 0 until the first layout has created the helper.
     */
    public final int getCurrentOffset() {
        return this.offsetHelper != null ? this.offsetHelper.targetTopOffset : 0;
    }

    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.e(layoutDirection, child);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        this.layoutChild(parent, child, layoutDirection);
        if (this.offsetHelper == null) {
            this.offsetHelper = new TopOffsetHelper(child);
        }

        TopOffsetHelper helper = this.offsetHelper;
        View view = helper.view;
        // The child's fresh top and left are recorded before applyOffsets, so the offset is
        // applied on top of where the parent has just placed it.
        helper.layoutTop = view.getTop();
        helper.layoutLeft = view.getLeft();
        helper.applyOffsets();
        if (this.pendingOffset != 0) {
            // Example: pendingOffset 40 with a target of 0 sets the target to 40 and reapplies it;
            // if the target is already 40 nothing is redone, and pendingOffset returns to 0 in
            // both cases.
            if (this.offsetHelper.targetTopOffset != this.pendingOffset) {
                this.offsetHelper.targetTopOffset = this.pendingOffset;
                this.offsetHelper.applyOffsets();
            }
            this.pendingOffset = 0;
        }

        return true;
    }
}
