package sg.cymeza.voicechat;

import android.view.MotionEvent;
import android.view.View;

/** Dragging the resize handle changes the height of the target view by the vertical finger movement. */
public final class ResizeTouchListener implements View.OnTouchListener {
    /** The log area never shrinks below this many dp. */
    public static final float MIN_HEIGHT_DP = 60.0f;

    public final View target;
    public final View handle;
    public final PanelResizeCallback callback;
    public float lastRawY;

    public ResizeTouchListener(View target, View handle, PanelResizeCallback callback) {
        this.target = target;
        this.handle = handle;
        this.callback = callback;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getRawY() - lastRawY);
                lastRawY = event.getRawY();
                int max = DensityUtils.getScreenHeight() - handle.getHeight();
                int height = Math.min(max, Math.max(DensityUtils.dpToPx(MIN_HEIGHT_DP), target.getHeight() + dy));
                callback.onResize(height);
                return true;
            default:
                return true;
        }
    }
}
