/*
 * Handles the sizing part of an image view's configuration in three stages. apply reads styled
 * attributes into the builder's media config. accepts decides whether submitting the request must
 * wait for layout. configure turns stored dimensions, or the view's own size, into a resize spec
 * on the image request. The target is cast to ConfigurableDraweeView in accepts and configure, and
 * the retryCount and timeoutMs fields serve as resize width and height.
 */
package sg.cymeza.voicechat;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.imagepipeline.request.ImageRequestBuilder;

public final class ImageSizeModifier extends BaseMessageHandler {
    @Override
    public final boolean accepts(ConnectionPair.Builder builder) {
        if (builder != null) {
            ProxyConfig4.ConfigBuilder mediaConfigBuilder = builder.mediaConfigBuilder;
            if (mediaConfigBuilder != null) {
                if (mediaConfigBuilder.cacheEnabled) {
                    // Submits the pending request once the last outstanding layout pass has finished
                    Runnable onPreDraw = new Runnable() {
                        @Override
                        public final void run() {
                            ConfigurableDraweeView draweeView = (ConfigurableDraweeView) ImageSizeModifier.this.target;
                            // pendingLayoutCount is shared with the view. Only the callback that
                            // drops it to zero submits the stored request and listener, then
                            // clears both pending fields.
                            if (draweeView.pendingLayoutCount.decrementAndGet() == 0) {
                                draweeView.onLayoutReady(draweeView.pendingRequest, draweeView.pendingListener);
                                draweeView.pendingRequest = null;
                                draweeView.pendingListener = null;
                            }
                        }
                    };
                    ConfigurableDraweeView view = (ConfigurableDraweeView) this.target;
                    PreDrawListener listener = new PreDrawListener(view, onPreDraw);
                    view.getViewTreeObserver().addOnPreDrawListener(listener);
                    view.addOnAttachStateChangeListener(listener);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void apply(ConnectionPair.Builder builder, TypedArray array) {
        // Both arguments must be non-null or nothing changes; the media config builder is created
        // on first use.
        if (builder != null && array != null) {
            ProxyConfig4.ConfigBuilder mediaConfigBuilder = builder.mediaConfigBuilder;
            if (mediaConfigBuilder == null) {
                mediaConfigBuilder = new ProxyConfig4.ConfigBuilder();
                builder.mediaConfigBuilder = mediaConfigBuilder;
            }

            // A failing hasValue() lookup is treated as a missing attribute
            boolean hasDebugMode = false;
            try {
                hasDebugMode = array.hasValue(9);
            } catch (Exception e) {
                // treated as missing
            }
            boolean debugMode;
            if (hasDebugMode) {
                // When index 9 is absent, the builder's existing debugMode is kept, so a value
                // applied earlier survives.
                debugMode = array.getBoolean(9, false);
            } else {
                debugMode = mediaConfigBuilder.debugMode;
            }

            boolean hasRetryCount = false;
            try {
                hasRetryCount = array.hasValue(11);
            } catch (Exception e) {
                // treated as missing
            }
            int retryCount;
            if (hasRetryCount) {
                // Read as pixel dimensions; -1 means "not given" for both this and the index-10
                // value.
                retryCount = array.getDimensionPixelSize(11, -1);
            } else {
                retryCount = -1;
            }

            boolean hasTimeoutMs = false;
            try {
                hasTimeoutMs = array.hasValue(10);
            } catch (Exception e) {
                // treated as missing
            }
            int timeoutMs;
            if (hasTimeoutMs) {
                timeoutMs = array.getDimensionPixelSize(10, -1);
            } else {
                timeoutMs = -1;
            }

            // Example: values 120 and 80 both given means both are stored and debugMode is forced
            // on. If only one is given, neither is stored and debugMode is left as read.
            if (retryCount != -1 && timeoutMs != -1) {
                mediaConfigBuilder.retryCount = retryCount;
                mediaConfigBuilder.timeoutMs = timeoutMs;
                debugMode = true;
            }

            boolean hasCacheEnabled = false;
            try {
                hasCacheEnabled = array.hasValue(8);
            } catch (Exception e) {
                // treated as missing
            }
            boolean cacheEnabled;
            if (hasCacheEnabled) {
                cacheEnabled = array.getBoolean(8, false);
            } else {
                cacheEnabled = mediaConfigBuilder.cacheEnabled;
            }

            // cacheEnabled implies debugMode; the early return skips the plain debugMode write
            // below.
            if (cacheEnabled) {
                mediaConfigBuilder.debugMode = true;
                mediaConfigBuilder.cacheEnabled = true;
                return;
            }

            mediaConfigBuilder.debugMode = debugMode;
        }
    }

    @Override
    public final void configure(ImageRequestBuilder builder, ConnectionPair pair) {
        ProxyConfig4 mediaConfig = pair.mediaConfig;
        // A disabled media config leaves the request builder untouched.
        if (!mediaConfig.enabled) {
            return;
        }

        Marker16 cacheKey = this.target;
        int resizeWidth = mediaConfig.retryCount;
        // A non-positive stored width falls back to the measured width, then to the layout params
        // width. Negative layout values such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) are clamped
        // to 0.
        if (resizeWidth <= 0) {
            View view = (ConfigurableDraweeView) cacheKey;
            int width = view.getMeasuredWidth();
            if (width <= 0) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    width = layoutParams.width;
                }
            }
            resizeWidth = Math.max(width, 0);
        }

        int resizeHeight = mediaConfig.timeoutMs;
        if (resizeHeight <= 0) {
            View view = (ConfigurableDraweeView) cacheKey;
            int height = view.getMeasuredHeight();
            if (height <= 0) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    height = layoutParams.height;
                }
            }
            resizeHeight = Math.max(height, 0);
        }

        // Example: stored width 0, measured width 300, stored height 200 gives a 300x200 resize.
        // If either side resolves to 0, no resize spec is set.
        if (resizeWidth > 0 && resizeHeight > 0) {
            builder.x = new ResizeSpec(resizeWidth, resizeHeight);
        }
    }

}
