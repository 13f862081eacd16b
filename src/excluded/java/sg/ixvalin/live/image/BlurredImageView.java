package sg.ixvalin.live.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.AttributeStyleable;
import sg.cymeza.voicechat.ConfigurableDraweeView;
import sg.cymeza.voicechat.ScreenUtils;

/**
 * Uses the same size attributes and deferred-load scheme as YYImageView2. The pending task is run
 * as a BlurredImage.LoadTask.
 */
public class BlurredImageView extends ConfigurableDraweeView {

    public int maxSize;
    public final int sizeDivisor;
    public boolean sizeLocked;
    public BlurCallback pendingCallback;

    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // pendingCallback is cast to BlurredImage.LoadTask below, so any other BlurCallback
            // throws ClassCastException.
            if (pendingCallback != null) {
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                // The listener stays registered and keeps checking on each pre-draw until both
                // dimensions are non-zero.
                if (width == 0 || height == 0) {
                    return true;
                }
                if (getViewTreeObserver().isAlive()) {
                    getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                }

                ((BlurredImage.LoadTask) pendingCallback).run();
                pendingCallback = null;
            }
            // Returning true lets the drawing pass go ahead.
            return true;
        }
    };

    public BlurredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read custom attributes
        TypedArray a = context.obtainStyledAttributes(attrs, AttributeStyleable.sizeAttrs);
        maxSize = a.getDimensionPixelOffset(0, 0);
        sizeDivisor = a.getInt(1, 0);
        // For example, a 1080px screen with divisor 4 gives maxSize 270 and locks it. With neither
        // attribute set, maxSize stays 0 and unlocked.
        if (maxSize <= 0) {
            if (sizeDivisor > 0) {
                maxSize = ScreenUtils.getScreenWidth(AppContext2.get()) / sizeDivisor;
                sizeLocked = true;
            }
        } else {
            sizeLocked = true;
        }
        a.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        // A task still waiting for a size runs on detach instead of being dropped.
        if (pendingCallback != null) {
            ((BlurredImage.LoadTask) pendingCallback).run();
            pendingCallback = null;
        }
        super.onDetachedFromWindow();
    }

    public interface BlurCallback {
    }
}
