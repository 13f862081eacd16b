// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer): an ImageView that shows a plain placeholder while "playing" and decodes nothing.
package com.opensource.svgaplayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows its drawable; while playing without one it fills itself with a translucent colour.
 * v() starts, u(clear) stops (clearing the picture when clear is set; y_3 is the view's
 * clear-after-stop setting), y() is the movie on show, which is always null here.
 * Attributes come from the app's styleable "SVGAImageView" when the app declares one; they are
 * handed to w(context, typedArray), which passes the "source" attribute to x(source).
 */
public class SVGAImageView extends ImageView {
    private static final int PLACEHOLDER_COLOR = Color.argb(0x40, 0xFF, 0x80, 0x40);

    public boolean y_3 = true;
    private boolean running;
    private ValueAnimator animator;

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int[] styleable = styleable(context, "SVGAImageView");
        if (attrs != null && styleable != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0);
            try {
                w(context, typedArray);
            } finally {
                typedArray.recycle();
            }
        }
    }

    private static Object styleableField(Context context, String name) {
        try {
            return Class.forName(context.getPackageName() + ".R$styleable").getField(name).get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static int[] styleable(Context context, String name) {
        Object value = styleableField(context, name);
        return value instanceof int[] ? (int[]) value : null;
    }

    /** Reads the view's attributes. */
    protected void w(Context context, TypedArray typedArray) {
        Object index = styleableField(context, "SVGAImageView_source");
        if (index instanceof Integer) {
            String source = typedArray.getString((Integer) index);
            if (source != null && !source.isEmpty()) {
                x(source);
            }
        }
    }

    /** Shows the movie named by source (a url or an asset name); the placeholder just starts. */
    protected void x(String source) {
        v();
    }

    /** The movie on show; none, as nothing is decoded. */
    public SVGAVideoEntity y() {
        return null;
    }

    /** The drawable of the movie on show, if one is set. */
    public SVGADrawable getSVGADrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    /** The animator stepping the movie's frames while it plays; null when none runs. */
    public ValueAnimator getAnimator() {
        return animator;
    }

    /** Starts playing. */
    public void v() {
        running = true;
        SVGADrawable svgaDrawable = getSVGADrawable();
        if (svgaDrawable != null && svgaDrawable.getVideoItem().frames > 0) {
            SVGAVideoEntity video = svgaDrawable.getVideoItem();
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(0, video.frames - 1);
            animator.setDuration(video.frames * 1000L / Math.max(1, video.FPS));
            animator.addUpdateListener(a -> svgaDrawable.setCurrentFrame((Integer) a.getAnimatedValue()));
            animator.start();
        }
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        invalidate();
    }

    /** Stops playing; with clear set the picture is removed too. */
    public void u(boolean clear) {
        running = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        if (clear) {
            super.setImageDrawable(null);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running && getDrawable() == null) {
            canvas.drawColor(PLACEHOLDER_COLOR);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        u(false);
    }
}
