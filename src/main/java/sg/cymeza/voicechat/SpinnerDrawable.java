/*
 * Draws an animated circular spinner: an arc, an optional arrowhead at the arc's leading end, and
 * an inner circle, driven by a repeating 0-to-1 ValueAnimator. All geometry, paints and colours
 * live in one SpinnerState, which the animator's listeners receive along with this drawable.
 * applyAnimatedFrame turns a progress value into trims and rotations that draw then reads. start
 * chooses between a short pass over an existing arc and a full cycle, and stop cancels the
 * animation and zeroes everything.
 */
package sg.cymeza.voicechat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public final class SpinnerDrawable extends Drawable implements Animatable {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final ArcInterpolator ARC_INTERPOLATOR = new ArcInterpolator();
    /**
     * A single colour, opaque black, so colour blending has nothing to move toward until the list
     * is replaced.
     */
    public static final int[] DEFAULT_COLORS = {-16777216};
    public final ValueAnimator animator;
    public final SpinnerState state;
    /**
     * Whole-canvas rotation in degrees used by draw, separate from the state's arc rotation, which
     * is measured in turns.
     */
    public float rotation;
    /**
     * True for the short pass that start runs over an existing arc; applyAnimatedFrame then
     * shrinks the arc instead of running the grow-and-shrink cycle.
     */
    public boolean restarting;
    public final Resources resources;
    public float startTrim;

    public SpinnerDrawable(Context context) {
        this.resources = context.getResources();
        this.state = new SpinnerState();
        this.state.colors = DEFAULT_COLORS;
        // colors must be assigned first, because setColorIndex reads the array to pick
        // currentColor.
        this.state.setColorIndex(0);
        this.state.strokeWidth = 2.5f;
        this.state.paint.setStrokeWidth(2.5f);
        invalidateSelf();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.addUpdateListener(new SpinnerUpdateListener(this, this.state));
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Mode 1 is ValueAnimator.RESTART, so each repeat runs from 0 to 1 again instead of
        // reversing.
        valueAnimator.setRepeatMode(1);
        valueAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        valueAnimator.addListener(new SpinnerRepeatListener(this, this.state));
        this.animator = valueAnimator;
    }

    // Blends towards the next colour during the last quarter of the cycle.
    public static void interpolateColor(float fraction, SpinnerState state) {
        int color;
        if (fraction > 0.75f) {
            // Maps 0.75..1 onto 0..1; for example, fraction 0.875 gives 0.5.
            float progressedFraction = (fraction - 0.75f) / 0.25f;
            int currentColor = state.colors[state.colorIndex];
            // The modulo wraps from the last colour back to the first. With one colour, current
            // and next are the same, so the colour never changes.
            int nextColor = state.colors[(state.colorIndex + 1) % state.colors.length];

            int startAlpha = currentColor >> 24 & 255;
            int startRed = currentColor >> 16 & 255;
            int startGreen = currentColor >> 8 & 255;
            int startBlue = currentColor & 255;

            // Blends each ARGB channel linearly and truncates, so red moving from 0 to 255 at 0.5
            // gives 127.
            color = (startAlpha + ((int)((((nextColor >> 24) & 255) - startAlpha) * progressedFraction)) << 24)
                    | (startRed + ((int)((((nextColor >> 16) & 255) - startRed) * progressedFraction)) << 16)
                    | (startGreen + ((int)((((nextColor >> 8) & 255) - startGreen) * progressedFraction)) << 8)
                    | (startBlue + ((int)(((nextColor & 255) - startBlue) * progressedFraction)));
        } else {
            color = state.colors[state.colorIndex];
        }
        state.currentColor = color;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        float arcRadius;
        RectF circleBounds = this.state.bounds;
        float arcPadding = this.state.arrowScale;

        // Without a fixed radius, the ring fits inside the bounds and leaves room for the wider of
        // half the arrow or half the stroke. For example, 100x100 bounds with arrow width 10 and
        // stroke 5 give 50 - 5 = 45. Otherwise the radius is arrowScale plus half the stroke.
        if (arcPadding <= 0.0f) {
            arcRadius = (Math.min(bounds.width(), bounds.height()) / 2.0f) - Math.max((this.state.arrowWidth * this.state.arrowScaleFactor) / 2.0f, this.state.strokeWidth / 2.0f);
        } else {
            arcRadius = (this.state.strokeWidth / 2.0f) + arcPadding;
        }
        circleBounds.set((((float) bounds.centerX()) - arcRadius), (((float) bounds.centerY()) - arcRadius), (((float) bounds.centerX()) + arcRadius), (((float) bounds.centerY()) + arcRadius));
        // Trims and rotation are fractions of a turn. For example, startTrim 0.1, endTrim 0.5 and
        // rotation 0.05 give a start of 54 degrees and a sweep of 144.
        float startAngle = (this.state.startTrim + this.state.rotation) * 360.0f;
        float sweepAngle = ((this.state.endTrim + this.state.rotation) * 360.0f) - startAngle;
        this.state.paint.setColor(this.state.currentColor);
        this.state.paint.setAlpha(this.state.alpha);
        // Insets by half the stroke so the inner circle sits inside the stroke, then undoes the
        // inset so the arc uses the full rectangle.
        arcRadius = this.state.strokeWidth / 2.0f;
        circleBounds.inset(arcRadius, arcRadius);
        canvas.drawCircle(circleBounds.centerX(), circleBounds.centerY(), circleBounds.width() / 2.0f, this.state.circlePaint);
        circleBounds.inset(-arcRadius, -arcRadius);
        canvas.drawArc(circleBounds, startAngle, sweepAngle, false, this.state.paint);
        // arrowPath is created once and reset on later frames, so no Path is allocated after the
        // first frame.
        if (this.state.arrowShown) {
            if (this.state.arrowPath == null) {
                this.state.arrowPath = new Path();
                this.state.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                this.state.arrowPath.reset();
            }
            arcRadius = Math.min(circleBounds.width(), circleBounds.height()) / 2.0f;
            // Builds the triangle at the origin, then moves it so it is centred on the ring's
            // rightmost point, half a stroke below the centre line.
            float arrowXOffset = (circleBounds.centerX() + arcRadius) - ((this.state.arrowWidth * this.state.arrowScaleFactor) / 2.0f);
            float arrowYOffset = circleBounds.centerY() + (this.state.strokeWidth / 2.0f);
            this.state.arrowPath.moveTo(0.0f, 0.0f);
            this.state.arrowPath.lineTo(this.state.arrowWidth * this.state.arrowScaleFactor, 0.0f);
            this.state.arrowPath.lineTo((this.state.arrowWidth * this.state.arrowScaleFactor) / 2.0f, this.state.arrowHeight * this.state.arrowScaleFactor);
            this.state.arrowPath.offset(arrowXOffset, arrowYOffset);
            this.state.arrowPath.close();
            this.state.arrowPaint.setColor(this.state.currentColor);
            this.state.arrowPaint.setAlpha(this.state.alpha);
            canvas.save();
            // Rotating by start plus sweep carries the arrow from angle 0 to the arc's leading
            // end.
            canvas.rotate(startAngle + sweepAngle, circleBounds.centerX(), circleBounds.centerY());
            canvas.drawPath(this.state.arrowPath, this.state.arrowPaint);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public final int getAlpha() {
        return this.state.alpha;
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public final void setAlpha(int alpha) {
        this.state.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.state.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final void start() {
        this.animator.cancel();
        this.state.startTrimStart = this.state.startTrim;
        this.state.endTrimStart = this.state.endTrim;
        this.state.rotationStart = this.state.rotation;

        // When the ends differ, an arc already exists, so a 666 ms pass shrinks it. Otherwise
        // trims, rotation and colour are zeroed and a full 1332 ms cycle starts.
        if (this.state.endTrimStart != this.state.startTrimStart) {
            this.restarting = true;
            this.animator.setDuration(666);
        } else {
            this.state.setColorIndex(0);
            SpinnerState spinnerState = this.state;
            float f = 0.0f;
            this.state.rotation = f;
            spinnerState.rotationStart = f;
            spinnerState = this.state;
            f = 0.0f;
            this.state.endTrim = f;
            spinnerState.startTrim = f;
            spinnerState = this.state;
            f = 0.0f;
            this.state.endTrimStart = f;
            spinnerState.startTrimStart = f;
            this.animator.setDuration(1332);
        }
        this.animator.start();
    }

    @Override
    public final void stop() {
        this.animator.cancel();
        // Zeroes both the canvas rotation and every state value, so the next start takes the
        // full-cycle branch.
        this.rotation = 0.0f;
        if (this.state.arrowShown) {
            this.state.arrowShown = false;
        }
        this.state.setColorIndex(0);
        this.state.startTrimStart = 0.0f;
        this.state.endTrimStart = 0.0f;
        this.state.rotationStart = 0.0f;
        this.state.startTrim = 0.0f;
        this.state.endTrim = 0.0f;
        this.state.rotation = 0.0f;
        invalidateSelf();
    }

    public final void setDefaultSize() {
        // Values are in dp: ring radius 7.5, stroke 2.5, and an arrow 10 wide by 5 high.
        setDimensions(7.5f, 2.5f, 10.0f, 5.0f);
        invalidateSelf();
    }

    public final void setDimensions(float width, float thickness, float arrowWidth, float arrowHeight) {
        // Each dp value is scaled by screen density, and arrow sizes are truncated to whole
        // pixels, so density 2.625 turns 10 into 26.
        float f = this.resources.getDisplayMetrics().density;
        this.state.strokeWidth = thickness * f;
        this.state.paint.setStrokeWidth(thickness * f);
        this.state.arrowScale = width * f;
        this.state.setColorIndex(0);
        this.state.arrowWidth = (int) (arrowWidth * f);
        this.state.arrowHeight = (int) (arrowHeight * f);
    }

    public final void applyAnimatedFrame(float animationProgress, SpinnerState state, boolean useStartColor) {
        float rotationStart;
        float f;
        // In the restart pass, the colour blends during the last quarter and the head stays fixed
        // while the tail moves up to 0.01 turn short of it. The rotation turns to
        // floor(rotationStart / 0.8) + 1, so a start of 0.5 moves to 1.0.
        if (this.restarting) {
            interpolateColor(animationProgress, state);
            rotationStart = state.rotationStart;
            f = (float) (Math.floor(rotationStart / 0.8f) + 1);
            state.startTrim = ((state.endTrimStart - 0.01f) - state.startTrimStart) * animationProgress + state.startTrimStart;
            state.endTrim = state.endTrimStart;
            state.rotation = ((f - rotationStart) * animationProgress) + rotationStart;
        } else if (animationProgress != 1.0f || useStartColor) {
            rotationStart = state.rotationStart;
            float trimOffset;
            // In the first half, the tail holds at startTrimStart while the head sits 0.01 plus
            // 0.79 times the interpolated progress ahead of it.
            if (animationProgress < 0.5f) {
                f = state.startTrimStart;
                trimOffset = ARC_INTERPOLATOR.getInterpolation(animationProgress / 0.5f) * 0.79f + 0.01f + f;
            } else {
                // In the second half, the head holds at startTrimStart + 0.79 and the tail closes
                // in, leaving a gap of 0.01 plus 0.79 times one minus the interpolated progress.
                trimOffset = state.startTrimStart + 0.79f;
                f = trimOffset - ((1.0f - ARC_INTERPOLATOR.getInterpolation((animationProgress - 0.5f) / 0.5f)) * 0.79f + 0.01f);
            }
            // The canvas turns 216 degrees per cycle, offset by the drawable's own startTrim.
            float rotationOffset = (animationProgress + this.startTrim) * 216.0f;
            state.startTrim = f;
            state.endTrim = trimOffset;

            // The arc's own rotation advances 0.21 turn per cycle from rotationStart.
            state.rotation = 0.20999998f * animationProgress + rotationStart;
            this.rotation = rotationOffset;
        }
    }

    /**
     * Mutable drawing state shared by the drawable and its animator listeners. It holds the reused
     * rectangle and paints, trims and rotation in turns, the *Start snapshots taken by start, the
     * colours, the arrow size and alpha.
     */
    public static final class SpinnerState {
        public final RectF bounds;
        public Path arrowPath;
        public final Paint paint;
        public final Paint arrowPaint;
        public final Paint circlePaint;
        public float startTrim;
        public float endTrim;
        public float rotation;
        public float strokeWidth;
        /**
         * Fixed ring radius in pixels; a value of 0 or less lets draw fit the ring to the bounds.
         */
        public float arrowScale = 0.0f;
        public int[] colors;
        public int colorIndex;
        public float startTrimStart;
        public float endTrimStart;
        public float rotationStart;
        public int currentColor;
        public final float arrowScaleFactor = 1.0f;
        public int arrowWidth;
        public int arrowHeight;
        public int alpha = 255;
        public boolean arrowShown;

        public SpinnerState() {
            this.bounds = new RectF();
            this.paint = new Paint();
            this.arrowPaint = new Paint();
            this.circlePaint = new Paint();
            this.startTrim = 0.0f;
            this.endTrim = 0.0f;
            this.rotation = 0.0f;
            this.strokeWidth = 5.0f;
            this.paint.setStrokeCap(Paint.Cap.SQUARE);
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.STROKE);
            this.arrowPaint.setStyle(Paint.Style.FILL);
            this.arrowPaint.setAntiAlias(true);
            // Colour 0 is fully transparent, so the inner circle shows nothing until this paint
            // changes.
            this.circlePaint.setColor(0);
        }

        public final void setColorIndex(int index) {
            this.colorIndex = index;
            // colors must be set and index must lie inside it, or the array access throws.
            this.currentColor = this.colors[this.colorIndex];
        }
    }
}
