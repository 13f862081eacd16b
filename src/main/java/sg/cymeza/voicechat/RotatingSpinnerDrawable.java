/*
 * Wrapper that spins a drawable. Each draw rotates the canvas about the bounds' centre by the
 * current angle and schedules run 20 ms later. run advances the angle and invalidates, which
 * triggers the next draw.
 */
package sg.cymeza.voicechat;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class RotatingSpinnerDrawable extends BaseImageTarget implements Runnable {
    public float rotation;
    public boolean isClockwise;
    public boolean isScheduled;
    public int period;

    public RotatingSpinnerDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void draw(Canvas canvas) {
        int save = canvas.save();
        Rect bounds = getBounds();
        int right = bounds.right;
        int left = bounds.left;
        int bottom = bounds.bottom;
        int top = bounds.top;
        float angle = this.rotation;
        // Counter-clockwise mode draws the mirrored angle, so 30 becomes 330.
        if (!this.isClockwise) {
            angle = 360.0f - angle;
        }
        canvas.rotate(angle, ((right - left) / 2) + left, ((bottom - top) / 2) + top);
        super.draw(canvas);
        canvas.restoreToCount(save);
        // Allows only one pending frame callback at a time; without the flag, every redraw would
        // queue another callback.
        if (!this.isScheduled) {
            this.isScheduled = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + 20);
        }
    }

    @Override
    public final void run() {
        this.isScheduled = false;
        // Adds the degrees that 20 ms covers of a turn lasting period ms, cut to whole degrees: a
        // period of 1000 gives 7.2, so 7 is added. period must be set before the first run.
        this.rotation += (int) (20.0f / this.period * 360.0f);
        invalidateSelf();
    }
}
