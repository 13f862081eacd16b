/*
 * A Fresco drawee view that picks a suitably sized URL for HTTP images and defers the load until
 * the view has a size. loadImage sends http-prefixed strings to a URL load step and all other
 * strings to a Uri load step. loadWhenLaidOut either runs that step at once or parks it in
 * pendingCallback for the pre-draw listener. A parked step runs on detach if it has not run
 * before. The load steps call back into rewriteUrl or rewriteUri, which turn the measured or
 * layout width into maxSize and pass it to ImageUrlUtils.
 */
package sg.ixvalin.live.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.AttributeStyleable;
import sg.cymeza.voicechat.ImageUrlUtils;
import sg.cymeza.voicechat.ContentUriUtils;
import sg.cymeza.voicechat.ScreenUtils;

public class YYImageView2 extends SimpleDraweeView {
    public int maxSize;
    public int sizeDivisor;
    public boolean sizeLocked;
    public LoadCallback pendingCallback;
    public PreDrawListener preDrawListener;
    /**
     * Created lazily by the load steps and reused across loads.
     */
    public PipelineDraweeControllerBuilder controllerBuilder2;
    public SilentFailureListener listener;

    /**
     * This constructor sets up neither listener nor attributes; loadWhenLaidOut creates the
     * pre-draw listener when it needs one.
     */
    public YYImageView2(Context context) {
        super(context);
    }

    public YYImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        preDrawListener = new PreDrawListener(this);
        listener = new SilentFailureListener();
        readAttributes(context, attrs);
    }

    public YYImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        preDrawListener = new PreDrawListener(this);
        listener = new SilentFailureListener();
        readAttributes(context, attrs);
    }

    public final Uri rewriteUri(Uri uri) {
        // A null uri becomes an empty string, which rewriteUrl returns unchanged.
        String uriInStr = uri != null ? uri.toString() : "";
        return Uri.parse(rewriteUrl(uriInStr));
    }

    public final String rewriteUrl(String uriInStr) {
        if (!TextUtils.isEmpty(uriInStr) && ContentUriUtils.isHttpUri(Uri.parse(uriInStr))) {
            // Unless the size is locked to a positive value, maxSize is taken again from the
            // measured width on each call.
            if (!sizeLocked || maxSize <= 0) {
                int width = getMeasuredWidth();
                if (width <= 0) {
                    // Negative layout widths such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) give
                    // no usable size, so the URL is returned unchanged.
                    if (getLayoutParams() == null || getLayoutParams().width < 0) {
                        return uriInStr;
                    }
                    width = getLayoutParams().width;
                }
                // A view measured at 0 with a layout width of 300 sets maxSize to 300, and the URL
                // is chosen for 300 pixels.
                maxSize = width;
            }
            uriInStr = ImageUrlUtils.getSuitableImageUrl(uriInStr, maxSize);
        }
        return uriInStr;
    }

    public final void loadImage(String imageUrl) {
        if (imageUrl == null) {
            return;
        }
        // The "http" prefix also matches "https" URLs.
        if (imageUrl.startsWith("http") || imageUrl.startsWith("https")) {
            if (TextUtils.isEmpty(imageUrl)) {
                loadImage("");
            } else {
                loadWhenLaidOut(imageUrl, new UrlImageRequestCallback(this, imageUrl));
            }
        } else {
            // Non-HTTP strings such as file or content paths take the Uri route, which resizes to
            // the measured size.
            Uri uri = Uri.parse(imageUrl);
            loadWhenLaidOut(uri != null ? uri.toString() : "", new UriImageRequestCallback(this, uri));
        }
    }

    public final void loadWhenLaidOut(String resourceUid, LoadCallback loadCallback) {
        // If there's no size limit and we can't measure the view, set a callback to load when we can
        if (!TextUtils.isEmpty(resourceUid) && ContentUriUtils.isHttpUri(Uri.parse(resourceUid))
                && maxSize <= 0 && getWidth() <= 0 && (getLayoutParams() == null
                || getLayoutParams().width <= 0)) {
            // A new deferred load replaces any callback still pending.
            pendingCallback = loadCallback;
            if (preDrawListener == null) {
                preDrawListener = new PreDrawListener(this);
            }
            if (getViewTreeObserver().isAlive()) {
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            loadCallback.onLayoutReady();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removed first, so the listener cannot run the callback again after it runs below.
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        if (pendingCallback != null) {
            // A parked load still runs on detach, using whatever size is known then.
            pendingCallback.onLayoutReady();
            pendingCallback = null;
        }
        super.onDetachedFromWindow();
    }

    public interface LoadCallback {
        void onLayoutReady();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Read custom attributes
        TypedArray a = context.obtainStyledAttributes(attrs, AttributeStyleable.sizeAttrs);
        maxSize = a.getDimensionPixelOffset(0, 0);
        sizeDivisor = a.getInt(1, 0);
        // Same rule as BlurredImageView: a positive size wins, and otherwise the screen width
        // divided by a positive divisor is used.
        if (maxSize <= 0) {
            if (sizeDivisor > 0) {
                maxSize = ScreenUtils.getScreenWidth(AppContext2.get()) / sizeDivisor;
                sizeLocked = true;
            }
        } else {
            sizeLocked = true;
        }
        // The TypedArray is recycled once both values are read.
        a.recycle();
    }
}
