/*
 * Shows a full-width overlay at the top of the screen through the WindowManager and reads touches
 * on it as either an upward swipe or a tap on release. Showing and hiding go through a shared
 * HandlerHolder2, whose queue, handler and runnable this class uses. addAfterClear replaces
 * whatever is queued with this view, and scheduleDismiss re-posts the runnable after a short
 * delay. addToWindow and removeFromWindow attach and detach rootLayout, and each acts only when
 * its guard allows.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.concurrent.ConcurrentLinkedQueue;

import sg.dalvadex.live.match.lbs.LbsMatchProtoManager;

public class PopWindowView implements View.OnTouchListener {
    public static HandlerHolder2 defaultManager;
    /**
     * Defaults to 3000 ms.
     */
    public int timeoutMillis;
    public final HandlerHolder2 popWindowManager;
    public OnVisibilityListener visibilityListener;
    public OnDismissListener dismissListener;
    public final WindowManager windowManager;
    public final FrameLayout rootLayout;
    public final WindowManager.LayoutParams layoutParams;
    /**
     * Set during a move once the finger has travelled far enough upward; read and reset on
     * release.
     */
    public boolean moved;
    public CameraGestureHandler clickTarget;
    /**
     * Y of the last DOWN in view coordinates, compared against each MOVE.
     */
    public int downY;

    public PopWindowView(Context context, HandlerHolder2 popWindowManager) {
        this.timeoutMillis = 3000;
        this.popWindowManager = popWindowManager;
        // "window" is the system service name for the WindowManager.
        this.windowManager = (WindowManager)context.getSystemService("window");
        this.rootLayout = new FrameLayout(context);
        this.layoutParams = new WindowManager.LayoutParams();
        // Not focusable, so input focus stays with the window beneath.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.windowAnimations = R.style.i0;
        // The toast window type is used only when the legacy flag is set, the API level is 24 or
        // lower, and the brand is empty or differs from one specific name matched
        // case-insensitively. Every other case gets the application window type.
        if (HandlerHolder2.useLegacyType && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            String brand = Build.BRAND;
            if (TextUtils.isEmpty(brand) || !brand.toLowerCase().equals("xiaomi")) {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            }
        } else {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }

        this.layoutParams.setTitle("BasePopView");
        // Anchored to the top edge with no offset.
        this.layoutParams.gravity = Gravity.TOP;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A hidden view leaves events unconsumed.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            int y = (int)event.getY();
            switch(event.getAction()) {
            // Action codes: 0 is DOWN, 1 is UP, 2 is MOVE.
            case 0:
                this.downY = y;
                break;
            case 1:
                // On release after an upward swipe, dismissal is scheduled and the move flag is
                // reset. If the click target's pop view is still showing with no pending request,
                // a report with its matchId and 2 is launched.
                if (this.moved) {
                    this.scheduleDismiss();
                    this.moved = false;
                    CameraGestureHandler target = this.clickTarget;
                    if (target != null) {
                        // The click target's target is cast to MatchNotifyPopView, so it must hold
                        // one.
                        MatchNotifyPopView popView = (MatchNotifyPopView)target.target;
                        if (!popView.dismissed && popView.pendingRequest == null) {
                            LbsMatchProtoManager manager = LbsMatchProtoManager.INSTANCE;
                            LbsMatchProtoManager.launchReport(popView.matchId, 2);
                            return true;
                        }
                    }
                } else {
                    // A release without a swipe counts as a tap. With a dismiss listener, the
                    // listener is notified and dismissal is scheduled; without one, nothing
                    // happens.
                    OnDismissListener dismissListener = this.dismissListener;
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                        this.scheduleDismiss();
                        return true;
                    }
                }

                return true;
            case 2:
                // An upward swipe of more than 25px counts as a move.
                if (this.downY - y > 25) {
                    this.moved = true;
                }
            }

            // Every event on a visible view is consumed, including ones with other action codes.
            return true;
        }
    }

    public final void addAfterClear() {
        HandlerHolder2 manager = this.popWindowManager;
        // Only proceeds while some activity is visible; otherwise the request is logged and
        // dropped.
        if (CompatBaseActivity.hasVisibleActivities()) {
            ConcurrentLinkedQueue<PopWindowView> queue = manager.queue;
            // Clearing the queue and cancelling any pending run first leaves this view as the only
            // queued entry when the runnable is posted again.
            queue.clear();
            manager.handler.removeCallbacks(manager.runnable);
            queue.add(this);
            manager.handler.post(manager.runnable);
        } else {
            Log.e("PopWindowManager", "addAfterClear fail, mAppVisible is " + CompatBaseActivity.hasVisibleActivities());
        }
    }

    public final void scheduleDismiss() {
        HandlerHolder2 manager = this.popWindowManager;
        Handler handler = manager.handler;
        // Removing first keeps at most one delayed run pending, so repeated calls push it back to
        // 100 ms after the latest call.
        handler.removeCallbacks(manager.runnable);
        handler.postDelayed(manager.runnable, 100L);
    }

    public void removeFromWindow() {
        View popupView = this.rootLayout;
        // WindowManager.removeView throws for a view that is not attached, so a layout without a
        // parent is left alone.
        if (popupView != null && popupView.getParent() != null) {
            this.windowManager.removeView(this.rootLayout);
        }
    }

    public void addToWindow() {
        CompatBaseActivity activity = CompatBaseActivity.getCurrent();
        // Nothing is added without a current activity that is still alive.
        if (activity != null && !activity.isFinishingOrDestroyed()) {
            // When that activity is fullscreen, the overlay requests fullscreen too, so the status
            // bar stays hidden while it shows.
            int fullscreenFlag = activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (fullscreenFlag != 0) {
                this.rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }

            this.windowManager.addView(this.rootLayout, this.layoutParams);
        }

    }

    public interface OnVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
