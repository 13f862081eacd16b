/*
 * Frame layout that decides whether the soft keyboard is showing. It compares the root view's
 * bottom with the bottom of the window's visible display frame and counts a gap above 55 dp as
 * shown. Each measure pass checks at once and notifies keyboardListener if the state changed. If
 * the state is unchanged, it schedules checkRunnable 500 ms later to catch a change that appears
 * after the pass. Each measure cancels any pending check first, so only the latest one runs.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import sg.cymeza.voicechat.DimenUtils;
import sg.cymeza.voicechat.YYLog;

public class InputDetectFrame extends FrameLayout {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    public KeyboardListener keyboardListener;
    public boolean isKeyboardShown = false;
    /**
     * The threshold is in pixels.
     */
    public final int keyboardThreshold = DimenUtils.dpToPx(55);
    /**
     * The rect is reused by both onMeasure and checkRunnable, which both run on the UI thread.
     */
    public final Rect visibleFrame = new Rect();
    public final Runnable checkRunnable = new Runnable() {
        @Override
        public final void run() {
            boolean keyboardShown = false;
            View rootView = InputDetectFrame.this.getRootView();
            int initialValue = InputDetectFrame.INITIAL_VALUE;
            if (rootView != null) {
                Rect rect = InputDetectFrame.this.visibleFrame;
                rootView.getWindowVisibleDisplayFrame(rect);
                // For example, a root bottom of 2000 px and a visible bottom of 1200 px leave an
                // 800 px gap. That is above 165 px (55 dp at 3x density), so the keyboard counts
                // as shown.
                if (rootView.getBottom() - rect.bottom > InputDetectFrame.this.keyboardThreshold) {
                    keyboardShown = true;
                }
            }
            YYLog.info("InputDetectFrame", "checkRunnable current isShown = " + InputDetectFrame.this.isKeyboardShown);
            // The listener is called only on a change, so repeated checks with the same result
            // stay silent.
            if (InputDetectFrame.this.isKeyboardShown != keyboardShown) {
                InputDetectFrame.this.isKeyboardShown = keyboardShown;
                YYLog.info("InputDetectFrame", "checkRunnable isShown = " + InputDetectFrame.this.isKeyboardShown);
                if (InputDetectFrame.this.keyboardListener != null) {
                    InputDetectFrame.this.keyboardListener.onKeyboardStateChanged(InputDetectFrame.this.isKeyboardShown);
                }
            }
        }
    };

    public interface KeyboardListener {
        void onKeyboardStateChanged(boolean keyboardshow);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean keyboardShown = false;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View rootView = getRootView();
        if (rootView != null) {
            Rect rect = this.visibleFrame;
            rootView.getWindowVisibleDisplayFrame(rect);
            if (rootView.getBottom() - rect.bottom > this.keyboardThreshold) {
                keyboardShown = true;
            }
        }
        Runnable keyboardCheckRunnable = this.checkRunnable;
        // Removing the pending check stops an older scheduled check from running after this newer
        // measurement.
        removeCallbacks(keyboardCheckRunnable);
        // A change notifies the listener and returns without a recheck. Only an unchanged state
        // schedules one.
        if (this.isKeyboardShown != keyboardShown) {
            this.isKeyboardShown = keyboardShown;
            if (this.keyboardListener != null) {
                this.keyboardListener.onKeyboardStateChanged(keyboardShown);
                return;
            }
            return;
        }
        postDelayed(keyboardCheckRunnable, 500L);
    }

    public InputDetectFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
