/*
 * Drag target for a view placed through WindowManager: position reads come from the layout params,
 * moves rewrite only params.y and push the change with updateViewLayout, and a drag that ends in
 * under 300 ms shows a short toast.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

public final class FloatWindowDragListener implements FloatWindowDragHelper.DragTarget {

    public final WindowManager.LayoutParams params;

    public final View view;

    public final WindowManager windowManager;

    public final View touchView;

    /**
     * Elapsed-realtime stamp set in onDragStart and read back in onDragEnd.
     */
    public long downTime;

    public FloatWindowDragListener(final View view, final View touchView, final WindowManager.LayoutParams params, final WindowManager windowManager) {
        this.params = params;
        this.view = view;
        this.windowManager = windowManager;
        this.touchView = touchView;
    }

    @Override
    public final int getTranslationY() {
        return params.y;
    }

    @Override
    public final int getHeight() {
        return view.getHeight();
    }

    @Override
    public final int getTranslationX() {
        return params.x;
    }

    @Override
    public final void onDragStart() {
        downTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onMove(final int n, final int y) {
        params.y = y;
        windowManager.updateViewLayout(view, params);
    }

    @Override
    public final void onDragEnd() {
        // Example: a start at 10000 ms and an end at 10250 ms give 250, which is under 300, so the
        // toast shows; a 400 ms drag would not show it.
        final long n = SystemClock.elapsedRealtime() - downTime;
        if (n < 300L) {
            Toast.makeText(touchView.getContext(), "\u6309\u4f4f\u62d6\u52a8\u53ef\u79fb\u52a8\u7a97\u53e3", 0).show();
        }
    }

    @Override
    public final boolean isDraggable() {
        return false;
    }
}
