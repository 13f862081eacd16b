/*
 * Passes nested-scroll events from one view up to one ancestor, keeping one accepting parent per
 * scroll type: type 0 in nestedScrollParent and type 1 in nestedScrollTouchParent.
 * startNestedScroll finds and stores that parent, the dispatch methods report to it, and
 * stopNestedScroll tells it the scroll ended and clears it. Parents that implement
 * NestedScrollingParent2 or 3 get the typed callbacks, while plain ViewParents are only called for
 * type 0, and an AbstractMethodError from them is logged, not thrown. While nestedScrollEnabled is
 * false, no parent is searched for and each dispatch method returns false.
 */
package sg.cymeza.voicechat;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;

public final class NestedScrollHelper {
    public final View view;
    /**
     * Starts false, so nothing is sent to parents until a caller sets it.
     */
    public boolean nestedScrollEnabled;
    public ViewParent nestedScrollParent;
    public ViewParent nestedScrollTouchParent;
    /**
     * Two-element scratch array, created on first need and used whenever a caller passes no
     * consumed array; it is reused across calls, so its contents only hold until the next
     * dispatch.
     */
    public int[] scrollOffsets;

    public NestedScrollHelper(View view) {
        this.view = view;
    }

    public final boolean hasNestedScrollingParent(int type) {
        return this.getNestedScrollingParent(type) != null;
    }

    /**
     * Returns true at once if a parent is already stored for this type, even while disabled.
     * Otherwise it climbs the ancestors and offers the scroll to each one: child is the direct
     * child of the ancestor being asked, and the original view goes along as the target.
     */
    public final boolean startNestedScroll(int axes, int type) {
        if (this.hasNestedScrollingParent(type)) {
            return true;
        } else if (this.nestedScrollEnabled) {
            View child = this.view;

            for(Object parent = child.getParent(); parent != null; parent = ((ViewParent)parent).getParent()) {
                boolean handled = false;
                if (parent instanceof NestedScrollingParent2) {
                    handled = ((NestedScrollingParent2)parent).onStartNestedScroll(child, this.view, axes, type);
                } else if (type == 0) {
                    try {
                        handled = ((ViewParent)parent).onStartNestedScroll(child, this.view, axes);
                    } catch (AbstractMethodError e) {
                        Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onStartNestedScroll", e);
                    }
                }

                // The first ancestor that accepts is stored for this type and then told the scroll
                // was accepted, and the climb stops there, so ancestors above it are never asked.
                if (handled) {
                    if (type == 0) {
                        this.nestedScrollParent = (ViewParent)parent;
                    } else if (type == 1) {
                        this.nestedScrollTouchParent = (ViewParent)parent;
                    }

                    if (parent instanceof NestedScrollingParent2) {
                        ((NestedScrollingParent2)parent).onNestedScrollAccepted(child, this.view, axes, type);
                    } else if (type == 0) {
                        try {
                            ((ViewParent)parent).onNestedScrollAccepted(child, this.view, axes);
                        } catch (AbstractMethodError e) {
                            Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedScrollAccepted", e);
                        }
                    }

                    return true;
                }

                // child only moves up when the ancestor is a View; after a non-View ancestor,
                // child stays the last View seen.
                if (parent instanceof View) {
                    child = (View)parent;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Does nothing if no parent is stored for this type. It does not check nestedScrollEnabled, so
     * a stored parent is notified and cleared even while disabled.
     */
    public final void stopNestedScroll(int type) {
        ViewParent parent = this.getNestedScrollingParent(type);
        if (parent != null) {
            if (parent instanceof NestedScrollingParent2) {
                ((NestedScrollingParent2)parent).onStopNestedScroll(this.view, type);
            } else if (type == 0) {
                try {
                    parent.onStopNestedScroll(this.view);
                } catch (AbstractMethodError e) {
                    Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onStopNestedScroll", e);
                }
            }

            if (type == 0) {
                this.nestedScrollParent = null;
            } else if (type == 1) {
                this.nestedScrollTouchParent = null;
            }

        }
    }

    /**
     * Maps type 0 and type 1 to their stored parent; any other type yields null.
     */
    public final ViewParent getNestedScrollingParent(int type) {
        if (type == 0) {
            return this.nestedScrollParent;
        } else {
            return type == 1 ? this.nestedScrollTouchParent : null;
        }
    }

    /**
     * Reports a scroll step to the stored parent after the view has used part of it. If
     * offsetInWindow is given, the view's window location is read before and after the parent's
     * handling and the difference is written back. Whenever a parent exists and any delta is
     * nonzero, it returns true, whatever the parent consumed.
     */
    public final boolean dispatchNestedScrollOffset(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        if (this.nestedScrollEnabled) {
            ViewParent parent = this.getNestedScrollingParent(type);
            if (parent == null) {
                return false;
            } else {
                // If all four deltas are zero nothing is sent, offsetInWindow is zeroed and the
                // result is false.
                if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                    int startX = 0;
                    int startY = 0;
                    if (offsetInWindow != null) {
                        this.view.getLocationInWindow(offsetInWindow);
                        startX = offsetInWindow[0];
                        startY = offsetInWindow[1];
                    }

                    // Without a caller array the shared scrollOffsets is zeroed and used. A
                    // caller's array is not reset here, so the parent adds to the values already
                    // in it.
                    if (consumed == null) {
                        if (this.scrollOffsets == null) {
                            this.scrollOffsets = new int[2];
                        }
                        consumed = this.scrollOffsets;
                        consumed[0] = 0;
                        consumed[1] = 0;
                    }

                    // A NestedScrollingParent3 writes what it actually consumed. Older parents
                    // cannot report this, so all the unconsumed distance is added as if taken; for
                    // example consumed {0,0} with dyUnconsumed 30 becomes {0,30} for a
                    // NestedScrollingParent2.
                    if (parent instanceof NestedScrollingParent3) {
                        ((NestedScrollingParent3)parent).onNestedScroll(this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
                    } else {
                        consumed[0] += dxUnconsumed;
                        consumed[1] += dyUnconsumed;
                        if (parent instanceof NestedScrollingParent2) {
                            ((NestedScrollingParent2)parent).onNestedScroll(this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                        } else if (type == 0) {
                            try {
                                parent.onNestedScroll(this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                            } catch (AbstractMethodError e) {
                                Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedScroll", e);
                            }
                        }
                    }

                    // Example: if the view is at window y 100 before and y 80 after,
                    // offsetInWindow[1] becomes -20.
                    if (offsetInWindow != null) {
                        this.view.getLocationInWindow(offsetInWindow);
                        offsetInWindow[0] -= startX;
                        offsetInWindow[1] -= startY;
                    }

                    return true;
                } else {
                    if (offsetInWindow != null) {
                        offsetInWindow[0] = 0;
                        offsetInWindow[1] = 0;
                    }

                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Vertical-only shortcut: horizontal deltas are 0, no window offset is tracked and the boolean
     * result is dropped.
     */
    public final void dispatchNestedScrollSimple(int dyConsumed, int dyUnconsumed, int type, int[] consumed) {
        this.dispatchNestedScrollOffset(0, dyConsumed, 0, dyUnconsumed, null, type, consumed);
    }

    /**
     * Offers dx and dy to the stored parent before the view scrolls, and returns true only if the
     * parent consumed something on either axis. For example, dy 50 with the parent taking 20
     * leaves consumed at {0,20} and returns true.
     */
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (this.nestedScrollEnabled) {
            ViewParent parent = this.getNestedScrollingParent(type);
            if (parent == null) {
                return false;
            } else if (dx == 0 && dy == 0) {
                if (offsetInWindow != null) {
                    offsetInWindow[0] = 0;
                    offsetInWindow[1] = 0;
                }

                return false;
            } else {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                if (consumed == null) {
                    if (this.scrollOffsets == null) {
                        this.scrollOffsets = new int[2];
                    }
                    consumed = this.scrollOffsets;
                }

                // The array is always reset here, unlike in dispatchNestedScrollOffset, so what it
                // holds afterwards is only this parent's consumption.
                consumed[0] = 0;
                consumed[1] = 0;
                // A plain ViewParent is only called for type 0; for other types consumed stays
                // {0,0} and the result is false.
                if (parent instanceof NestedScrollingParent2) {
                    ((NestedScrollingParent2)parent).onNestedPreScroll(this.view, dx, dy, consumed, type);
                } else if (type == 0) {
                    try {
                        parent.onNestedPreScroll(this.view, dx, dy, consumed);
                    } catch (AbstractMethodError e) {
                        Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedPreScroll", e);
                    }
                }

                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }

                return consumed[0] != 0 || consumed[1] != 0;
            }
        } else {
            return false;
        }
    }

    /**
     * Flings always go to the type 0 parent through the plain ViewParent method, even when it
     * implements NestedScrollingParent2. The result is false when disabled, when there is no
     * parent, or on AbstractMethodError.
     */
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (this.nestedScrollEnabled) {
            ViewParent parent = this.getNestedScrollingParent(0);
            if (parent != null) {
                try {
                    return parent.onNestedPreFling(this.view, velocityX, velocityY);
                } catch (AbstractMethodError e) {
                    Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedPreFling", e);
                }
            }
        }

        return false;
    }

    /**
     * Returns the parent's answer about whether it consumed the fling, passing along whether the
     * view consumed it. The result is false under the same conditions as the pre-fling.
     */
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (this.nestedScrollEnabled) {
            ViewParent parent = this.getNestedScrollingParent(0);
            if (parent != null) {
                try {
                    return parent.onNestedFling(this.view, velocityX, velocityY, consumed);
                } catch (AbstractMethodError e) {
                    Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedFling", e);
                }
            }
        }

        return false;
    }
}
