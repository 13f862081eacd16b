/*
 * Draws a ring that animates continuously. Each frame maps elapsed time onto a progress value that
 * cycles through 0..719 every 1400 ms. That value splits the circle into one dashed sector drawn
 * with greenPaint and one drawn with whitePaint. onDraw posts invalidateTask, which calls
 * invalidate, so the view redraws on every frame until it is detached, when the task is removed.
 * drawArcSector clips the canvas to a slice and draws a full dashed circle through that clip.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import sg.cymeza.voicechat.DimenUtils;

public class CountDownProgressView extends View {
    public int progress;
    public final Paint greenPaint;
    public final Paint whitePaint;
    public final int strokeWidth;
    public final Runnable invalidateTask = new Runnable() {
        @Override
        public final void run() {
            CountDownProgressView.this.invalidate();
        }
    };

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Renders this view in a software layer, which is where drawArcSector applies its
        // clipPath.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The 10 dp stroke width also insets the radius in onDraw.
        this.strokeWidth = DimenUtils.dpToPx(10);

        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The dash pattern is 8 px on and 10 px off, with a phase
        // of 1.
        this.greenPaint = new Paint(1);
        this.greenPaint.setColor(Color.argb(200, 33, 255, 240));
        this.greenPaint.setStyle(Paint.Style.STROKE);
        this.greenPaint.setPathEffect(new DashPathEffect(new float[]{8.0f, 10.0f, 8.0f, 10.0f}, 1.0f));
        this.greenPaint.setStrokeWidth(this.strokeWidth);

        this.whitePaint = new Paint(1);
        this.whitePaint.setColor(Color.argb(180, 255, 255, 255));
        this.whitePaint.setStyle(Paint.Style.STROKE);
        this.whitePaint.setPathEffect(new DashPathEffect(new float[]{8.0f, 10.0f, 8.0f, 10.0f}, 1.0f));
        this.whitePaint.setStrokeWidth(this.strokeWidth);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this.invalidateTask);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        long time = SystemClock.elapsedRealtime() % 1400;
        // Milliseconds 0..1399 map linearly to 0..719. For example, 700 ms gives 360, and 1050 ms
        // gives 540.
        this.progress = (int) ((720 * time) / 1400);
        if (this.progress > 720) this.progress -= 720;

        float cx = w / 2;
        float cy = h / 2;
        // Integer halves are taken before conversion to float. For example, a 200 x 100 canvas
        // with a 30 px stroke gives cx 100, cy 50 and r = 50 - 30 = 20.
        float r = Math.min(w / 2, h / 2) - this.strokeWidth;

        // Posting the task each frame keeps the animation loop running. The invalidate happens
        // after this frame, on the UI thread.
        post(this.invalidateTask);

        int s, e, sw, ew;
        // In the first half, the green sector grows over 0..progress and white covers the rest. In
        // the second half, green shrinks to progress-360..360 and white covers 0..progress-360.
        // For example, progress 450 gives green 90..360 and white 0..90. The minus 90 makes angle
        // 0 start at the top, because canvas angles start at three o'clock and run clockwise.
        if (this.progress < 360) {
            s = 0;
            e = this.progress;
            sw = this.progress;
            ew = 360;
        } else {
            s = this.progress - 360;
            e = 360;
            sw = 0;
            ew = this.progress - 360;
        }
        drawArcSector(canvas, cx, cy, r, s - 90, e - 90, this.greenPaint);
        drawArcSector(canvas, cx, cy, r, sw - 90, ew - 90, this.whitePaint);
    }

    public static void drawArcSector(Canvas canvas, float cx, float cy, float r, float startAngle, float endAngle, Paint paint) {
        // The bounding square of the circle is used by addArc below.
        RectF rect = new RectF(cx - r, cy - r, cx + r, cy + r);
        Path path = new Path();
        path.moveTo(cx, cy);
        // Degrees are converted to radians for cos and sin. The clip is built from lines from the
        // centre to both end points, plus the arc sweeping endAngle - startAngle degrees.
        path.lineTo((float) (cx + (r * Math.cos((startAngle * 3.141592653589793d) / 180.0d))), (float) (cy + (r * Math.sin((startAngle * 3.141592653589793d) / 180.0d))));
        path.lineTo((float) (cx + (r * Math.cos((endAngle * 3.141592653589793d) / 180.0d))), (float) (cy + (r * Math.sin((endAngle * 3.141592653589793d) / 180.0d))));
        path.addArc(rect, startAngle, endAngle - startAngle);
        // Saving and restoring the canvas keeps this clip from affecting the second sector drawn
        // in onDraw.
        canvas.save();
        canvas.clipPath(path);
        canvas.drawCircle(cx, cy, r, paint);
        canvas.restore();
    }
}
