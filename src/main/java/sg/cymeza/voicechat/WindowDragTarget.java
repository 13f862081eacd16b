package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Drag target that moves a floating window up and down by its window params, and hints that the
 * handle has to be held when a press is short.
 */
public final class WindowDragTarget implements WindowDragHelper.DragTarget {
    public final View window;
    public final View handle;
    public final WindowManager.LayoutParams params;
    public final WindowManager windowManager;
    public long downTime;

    public WindowDragTarget(View window, View handle, WindowManager.LayoutParams params, WindowManager windowManager) {
        this.window = window;
        this.handle = handle;
        this.params = params;
        this.windowManager = windowManager;
    }

    @Override
    public final int getHeight() {
        return window.getHeight();
    }

    @Override
    public final void onMove(int x, int y) {
        // Only y follows the drag, so the window keeps its horizontal position.
        params.y = y;
        if (window.isAttachedToWindow()) {
            windowManager.updateViewLayout(window, params);
        }
    }

    @Override
    public final int getCurrentY() {
        return params.y;
    }

    @Override
    public final int getCurrentX() {
        return params.x;
    }

    @Override
    public final void onDragStart() {
        downTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onDragEnd() {
        if (SystemClock.elapsedRealtime() - downTime < 300L) {
            Toast.makeText(handle.getContext(), "按住拖动可移动窗口", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean isDraggable() {
        return false;
    }
}
