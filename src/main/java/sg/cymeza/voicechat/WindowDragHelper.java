/*
 * Ties a floating window's vertical position to touches on a handle view. bindDrag first moves the
 * window below the status bar and wraps it in a DragTarget. It then sets a DragTouchListener on
 * the handle that works through that target. Status bar height and touch slop are read once in the
 * static initializer, so the app context must be ready before first use.
 */
package sg.cymeza.voicechat;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

public final class WindowDragHelper {
    public static int statusBarHeight;
    public static final int touchSlop;

    public interface DragClickCallback {
        void onClick();
    }

    public interface DragTarget {
        int getHeight();

        void onMove(int x, int y);

        int getCurrentY();

        int getCurrentX();

        void onDragStart();

        void onDragEnd();

        boolean isDraggable();
    }

    static {
        Resources resources = DensityUtils.appContext.getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The system status_bar_height dimension is used when it exists.
        statusBarHeight = identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
        if (statusBarHeight <= 0) {
            // If it is missing or not positive, 45 dp is used instead, for example 135 px at
            // density 3.
            statusBarHeight = DensityUtils.dp2px(45.0f);
        }
        touchSlop = ViewConfiguration.get(AppContext.get()).getScaledTouchSlop();
    }

    public static void bindDrag(View handle, View window) {
        // Before any touch, the window is pushed down to at least the status bar height.
        window.setTranslationY(Math.max(statusBarHeight, window.getTranslationY()));
        DragTarget dragTarget = new DragTarget() {
            public long startTime;

            @Override
            public final int getHeight() {
                return window.getHeight();
            }

            @Override
            public final void onMove(int x, int y) {
                // Only y is applied, floored at the status bar height; x is ignored, so the window
                // moves vertically only.
                window.setTranslationY((float) Math.max(WindowDragHelper.statusBarHeight, y));
            }

            @Override
            public final int getCurrentY() {
                return (int) window.getTranslationY();
            }

            @Override
            public final int getCurrentX() {
                return (int) window.getTranslationX();
            }

            @Override
            public final void onDragStart() {
                // The start time feeds the short-touch check in onDragEnd.
                this.startTime = SystemClock.elapsedRealtime();
            }

            @Override
            public final void onDragEnd() {
                // a short touch hints that the window has to be held to move it
                if (SystemClock.elapsedRealtime() - this.startTime < 300) {
                    // Shown when under 300 ms passed since onDragStart: 250 ms shows it, while 400
                    // ms does not.
                    Toast.makeText(handle.getContext(), "按住拖动可移动窗口", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public final boolean isDraggable() {
                return false;
            }
        };
        // The handle, not the window, receives the touches; the listener reports them through
        // dragTarget.
        handle.setOnTouchListener(new DragTouchListener(handle, dragTarget, false));
    }
}
