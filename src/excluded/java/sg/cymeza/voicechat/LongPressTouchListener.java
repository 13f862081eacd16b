/*
 * Turns a touch on an anchor view into a drag into a popup list. On a down event two callbacks are
 * posted. After the tap timeout the parent is told to stop intercepting. After a longer delay a
 * long-press runnable may show the popup. Moving the tracked pointer past the view's bounds plus
 * touch slop shows the popup at once. While dragging, each event is moved into the list's
 * coordinates and forwarded. An up, a cancel or an unconsumed event hides the popup. Subclasses
 * supply the popup through getPopup and showPopup.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

// Forwards touches from the anchor view to the popup's list once a long press or a drag out of the view starts.
public abstract class LongPressTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final View anchorView;
    /**
     * Pointer id taken on down, used to find the tracked pointer on moves and passed with
     * forwarded events; reset to -1 on detach.
     */
    public int activePointerId;
    /**
     * Scaled slop in pixels that a pointer may stray outside the view before a drag starts.
     */
    public final float touchSlop;
    public LongPressRunnable pendingLongPress;
    public ParentDisallowRunnable pendingParentDisallow;
    public final int tapTimeout;
    /**
     * True while events are being forwarded to the popup list; it picks which branch onTouch
     * takes.
     */
    public boolean isDragging;

    public LongPressTouchListener(View anchorView2) {
        this.anchorView = anchorView2;
        anchorView2.setLongClickable(true);
        anchorView2.addOnAttachStateChangeListener(this);
        this.touchSlop = (float) ViewConfiguration.get(anchorView2.getContext()).getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        // Midpoint of the tap and long-press timeouts; with 100 ms and 500 ms the long press fires
        // after 300 ms.
        this.longPressDelay = (ViewConfiguration.getLongPressTimeout() + this.tapTimeout) / 2;
        // Reused by each forwarded event for getLocationOnScreen, so no array is allocated per
        // event.
        this.locationBuffer = new int[2];
    }

    /**
     * The null checks cover calls before the first down event has created either runnable.
     */
    public final void cancelPendingCallbacks() {
        LongPressRunnable longPressRunnable = this.pendingLongPress;
        if (longPressRunnable != null) {
            this.anchorView.removeCallbacks(longPressRunnable);
        }
        ParentDisallowRunnable parentDisallowRunnable = this.pendingParentDisallow;
        if (parentDisallowRunnable != null) {
            this.anchorView.removeCallbacks(parentDisallowRunnable);
        }
    }

    /**
     * Dismisses the popup only if it is showing and always returns true, so the drag branch of
     * onTouch ends dragging after calling it.
     */
    public boolean hidePopup() {
        ShowableListMenu it = getPopup();
        if (it != null && it.isShowing()) {
            it.dismiss();
        }
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Leaving the window drops the drag state and the pending parent-disallow callback.
        this.isDragging = false;
        this.activePointerId = -1;
        ParentDisallowRunnable parentDisallowRunnable = this.pendingParentDisallow;
        if (parentDisallowRunnable != null) {
            this.anchorView.removeCallbacks(parentDisallowRunnable);
        }
    }

    public abstract ShowableListMenu getPopup();

    public abstract boolean showPopup();

    public final int longPressDelay;
    public final int[] locationBuffer;

    public final class LongPressRunnable implements Runnable {
        public LongPressRunnable() {
        }

        @Override
        public final void run() {
            cancelPendingCallbacks();
            View v = anchorView;
            // Opens the popup only for an enabled view that is not long-clickable. It then stops
            // the parent intercepting and sends the view a synthetic cancel (action 3) so its own
            // press handling ends. Finally it switches the listener into forwarding mode.
            if (v.isEnabled() && !v.isLongClickable() && showPopup()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                long now = SystemClock.uptimeMillis();
                MotionEvent event = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                v.onTouchEvent(event);
                event.recycle();
                isDragging = true;
            }
        }
    }

    /**
     * Posted on down and run after the tap timeout, it stops ancestors from intercepting the rest
     * of the gesture.
     */
    public final class ParentDisallowRunnable implements Runnable {
        public ParentDisallowRunnable() {
        }

        @Override
        public final void run() {
            ViewParent parent = anchorView.getParent();
            // The view may have no parent by the time this runs.
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View v2 = this.anchorView;
        boolean wasDragging = this.isDragging;
        boolean dragging;
        if (wasDragging) {
            ShowableListMenu popup = getPopup();
            if (popup != null && popup.isShowing()) {
                DropDownListView it = popup.getListView();
                if (it != null && it.isShown()) {
                    // The copy is shifted from anchor-relative to screen and then to list-relative
                    // coordinates. With the anchor at (100,200), the list at (50,400) and a touch
                    // at (10,5), the forwarded point is (60,-195).
                    MotionEvent translated = MotionEvent.obtainNoHistory(event);
                    v2.getLocationOnScreen(this.locationBuffer);
                    translated.offsetLocation((float) this.locationBuffer[0], (float) this.locationBuffer[1]);
                    it.getLocationOnScreen(this.locationBuffer);
                    translated.offsetLocation((float) (-this.locationBuffer[0]), (float) (-this.locationBuffer[1]));
                    boolean consumed = it.onForwardedEvent(translated, this.activePointerId);
                    translated.recycle();
                    int action = event.getActionMasked();
                    // Action 1 (up) and 3 (cancel) end forwarding even when the list consumed
                    // them.
                    if (consumed && action != 1 && action != 3) {
                        this.isDragging = true;
                        return true;
                    }
                }
            }
            // Reached when the popup or list is gone, the event went unconsumed, or the gesture
            // ended; hidePopup returns true, so dragging becomes false.
            dragging = !hidePopup();
        } else if (v2.isEnabled()) {
            dragging = false;
            int action = event.getActionMasked();
            // Action 0 is a down event: it records the pointer and schedules both delayed
            // callbacks, creating each runnable once and reusing it afterwards.
            if (action == 0) {
                this.activePointerId = event.getPointerId(0);
                if (this.pendingParentDisallow == null) {
                    this.pendingParentDisallow = new ParentDisallowRunnable();
                }
                v2.postDelayed(this.pendingParentDisallow, (long) this.tapTimeout);
                if (this.pendingLongPress == null) {
                    this.pendingLongPress = new LongPressRunnable();
                }
                v2.postDelayed(this.pendingLongPress, (long) this.longPressDelay);
            } else if (action == 1) {
                cancelPendingCallbacks();
            } else if (action == 2) {
                // A pointer that is no longer present gives index -1, and the move is ignored.
                int index = event.findPointerIndex(this.activePointerId);
                if (index >= 0) {
                    float x = event.getX(index);
                    float y = event.getY(index);
                    float slop = this.touchSlop;
                    // The bounds are widened by slop on every side; for a 100 px wide view and 8
                    // px slop, x from -8 up to but not including 108 still counts as inside.
                    boolean withinSlop = x >= (-slop) && y >= (-slop) && x < ((float) (v2.getRight() - v2.getLeft())) + slop && y < ((float) (v2.getBottom() - v2.getTop())) + slop;
                    if (!withinSlop) {
                        cancelPendingCallbacks();
                        ViewParent parent = v2.getParent();
                        parent.requestDisallowInterceptTouchEvent(true);
                        // Leaving the bounds cancels both callbacks whether or not the popup
                        // opens; only a successful showPopup starts the drag and cancels the
                        // view's own press.
                        if (showPopup()) {
                            dragging = true;
                            long downTime = SystemClock.uptimeMillis();
                            MotionEvent cancel = MotionEvent.obtain(downTime, downTime, 3, 0.0f, 0.0f, 0);
                            v2.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                    }
                }
            } else if (action == 3) {
                cancelPendingCallbacks();
            }
        } else {
            dragging = false;
        }
        // Returns true if a drag is active now or was before this event, so the event that ends a
        // drag is also consumed.
        this.isDragging = dragging;
        if (dragging || wasDragging) {
            return true;
        }
        return false;
    }
}
