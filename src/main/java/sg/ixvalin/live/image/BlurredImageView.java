/*
 * A Fresco drawee view that loads an image resized to a target size and blurred with an iterative
 * box blur, both set through its public options before loadUri is called. The constructor reads a
 * maximum size from styled attributes, or derives it from the screen width and a divisor, and
 * marks the size locked in either case. A pending callback can be parked until the view has a real
 * measured size. The pre-draw listener runs it once that size appears and then unregisters itself.
 * Detaching runs it at once, so a parked load still happens.
 */
package sg.ixvalin.live.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.BlurParams;
import sg.cymeza.voicechat.AttributeStyleable;
import sg.cymeza.voicechat.ConfigurableDraweeView;
import sg.cymeza.voicechat.ScreenUtils;

public class BlurredImageView extends ConfigurableDraweeView {

    /**
     * Maximum image size in pixels; stays 0 when neither attribute gives a positive value.
     */
    public int maxSize;
    public final int sizeDivisor;
    /**
     * True only when maxSize came from the attributes, either directly or through the divisor.
     */
    public boolean sizeLocked;
    public BlurCallback pendingCallback;

    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (pendingCallback != null) {
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                // Returning true lets the frame draw while the listener stays registered, so the
                // callback waits for a pass with a nonzero size.
                if (width == 0 || height == 0) {
                    return true;
                }
                if (getViewTreeObserver().isAlive()) {
                    getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                }

                pendingCallback.onLayoutReady();
                // Cleared after running so the callback fires at most once.
                pendingCallback = null;
            }
            return true;
        }
    };

    public BlurredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read custom attributes
        TypedArray a = context.obtainStyledAttributes(attrs, AttributeStyleable.sizeAttrs);
        // Index 0 holds the size dimension and index 1 holds the divisor, in the order of
        // AttributeStyleable.sizeAttrs.
        maxSize = a.getDimensionPixelOffset(0, 0);
        sizeDivisor = a.getInt(1, 0);
        if (maxSize <= 0) {
            if (sizeDivisor > 0) {
                // A divisor of 3 on a screen 1080 pixels wide gives a maxSize of 360.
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
        // The listener is removed before the parked callback runs, so it cannot fire the callback
        // a second time.
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        if (pendingCallback != null) {
            pendingCallback.onLayoutReady();
            pendingCallback = null;
        }
        super.onDetachedFromWindow();
    }

    /** A load waiting for the view's size; run once the view is laid out (or detached). */
    public interface BlurCallback {
        void onLayoutReady();
    }

    /** How the image is requested: the blur applied to it and the size it is decoded for. */
    public static final class LoadOptions {
        public final BlurParams.SessionConfigBuilder blurParams = BlurParams.newBuilder();
        public final TargetSize targetSize = new TargetSize();
    }

    /** The measured size the image is decoded for; used only once hasSize is set. */
    public static final class TargetSize {
        public boolean hasSize;
        public int width;
        public int height;
    }

    public final LoadOptions options = new LoadOptions();

    /**
     * Loads uri resized to the target size (when known) and blurred with the blur params (when enabled
     * and set), through Fresco's pipeline.
     */
    @Override
    public void loadUri(Uri uri, Object callerContext) {
        // A null uri goes straight to the superclass, with no resize or blur step.
        if (uri == null) {
            super.loadUri(null, callerContext);
            return;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        TargetSize size = options.targetSize;
        // Resizing needs the flag and both dimensions positive; otherwise Fresco decodes at its
        // default size.
        if (size.hasSize && size.width > 0 && size.height > 0) {
            request.setResizeOptions(new ResizeOptions(size.width, size.height));
        }
        // BlurParams are rebuilt from the builder on every call, so option changes apply to the
        // next load.
        BlurParams blur = options.blurParams.build();
        if (blur.enabled && blur.hasValues) {
            request.setPostprocessor(new IterativeBoxBlurPostProcessor(blur.iterations, blur.minRadius));
        }
        // Passing the current controller lets Fresco reuse it rather than attach a new one.
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setCallerContext(callerContext)
                .setImageRequest(request.build())
                .build());
    }
}
