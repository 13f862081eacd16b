/*
 * Tracks a view's on-screen rectangle and, created on demand, a ViewPosition for its parent view.
 * Equality and hash depend only on the wrapped view.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public final class ViewPosition {

    public final View view;

    public ViewPosition parentPosition;

    /**
     * Starts as a copy of screenRect at construction, and updateScreenRect does not change it.
     */
    public final Rect visibleRect = new Rect();

    public final Rect screenRect = new Rect();

    /**
     * Reused by every updateScreenRect call.
     */
    public final int[] locationBuffer = new int[2];

    public ViewPosition(View view) {
        this.view = view;
        updateScreenRect();
        visibleRect.set(screenRect.left, screenRect.top, screenRect.right, screenRect.bottom);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && ViewPosition.class == other.getClass()) {
            View otherView = ((ViewPosition) other).view;
            if (view != null) {
                return view.equals(otherView);
            }
            return otherView == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return view != null ? view.hashCode() : 0;
    }

    public void updateScreenRect() {
        View view = this.view;
        int[] location = locationBuffer;
        view.getLocationOnScreen(location);
        int width = view.getWidth();
        int height = view.getHeight();
        int left = location[0];
        int top = location[1];
        // A view at (10, 20) that is 100 by 50 gives the rect (10, 20, 110, 70).
        screenRect.set(left, top, width + left, height + top);
    }

    public ViewPosition getParentPosition() {
        if (parentPosition == null) {
            ViewParent parent = view.getParent();
            // A parent that is not a View leaves parentPosition null, so later calls look again.
            if (parent instanceof View) {
                parentPosition = new ViewPosition((View) parent);
            }
        }
        return parentPosition;
    }
}
