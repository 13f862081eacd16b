/*
 * Image view that loads URIs through its parent loader, optionally blurred, and for http addresses
 * first picks a width-suited URL. A static flag, set once by the first instance, forces blur off
 * for every instance while it is true. loadUri builds one load step and runs it at once when a
 * width can be found; otherwise it parks the step in pendingCallback behind a pre-draw listener.
 * The step also fills the target size from the measured size and records the loaded URI in
 * mResolvedUri.
 */
package sg.ixvalin.live.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import sg.cymeza.voicechat.BlurParams;
import sg.cymeza.voicechat.ImageUrlUtils;
import sg.cymeza.voicechat.ContentUriUtils;
import sg.cymeza.voicechat.DeviceCpuInfo;

/**
 * Image view that may blur its content. For http URIs it first decides a width and passes the URL
 * and that width to ImageUrlUtils.getSuitableImageUrl before loading.
 */
public class BlurredImage extends BlurredImageView {
    public static Boolean sBlurSupported;
    public Uri mResolvedUri;

    public BlurredImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (sBlurSupported == null) {
            // True only outside the layout editor when DeviceCpuInfo.isLowRam() returns true, and
            // while it is true blur stays off.
            sBlurSupported = !isInEditMode() && DeviceCpuInfo.isLowRam();
        }
        if (hasHierarchy()) {
            // Turn off the fade transition: new images appear at once.
            getHierarchy().setFadeDuration(0);
        }
        options.blurParams.enabled = !sBlurSupported;
        BlurParams.SessionConfigBuilder params = options.blurParams;
        params.blurMode = 1;
        params.blurRadius = 3;
        params.quality = 90;
    }

    public final void setBlurEnabled(boolean enabled) {
        // Honoured only while the static flag is false; on a flagged device, passing true still
        // leaves blur off.
        options.blurParams.enabled = enabled && !sBlurSupported;
    }

    public final void loadFromString(String uri) {
        Uri emptyUri = ContentUriUtils.DISPLAY_PHOTO_URI;
        // A null string becomes a null Uri, which loadUri turns into empty text.
        loadUri(uri != null ? Uri.parse(uri) : null, null);
    }

    @Override
    public final void setImageURI(Uri uri) {
        loadUri(uri, null);
    }

    @Override
    public final void loadUri(Uri uri, Object callerContext) {
        String uriText;
        if (uri != null) {
            uriText = uri.toString();
        } else {
            uriText = "";
        }
        final String uriString = uriText;
        BlurCallback blurCallback = new BlurCallback() {
            public final void onLayoutReady() {
                boolean isNecessary;
                boolean hasSize = BlurredImage.this.getMeasuredHeight() != 0 && BlurredImage.this.getMeasuredWidth() != 0;
                TargetSize targetSize = BlurredImage.this.options.targetSize;
                // The target size is filled only when a target size object exists and both
                // measured sides are nonzero.
                if (targetSize != null && hasSize) {
                    targetSize.hasSize = true;
                    targetSize.height = BlurredImage.this.getMeasuredHeight();
                    targetSize.width = BlurredImage.this.getMeasuredWidth();
                }
                Boolean blurSupported = sBlurSupported;
                BlurredImage blurredImage = BlurredImage.this;
                String url = uriString;
                if (TextUtils.isEmpty(url)) {
                    isNecessary = false;
                } else {
                    isNecessary = ContentUriUtils.isHttpUri(Uri.parse(url));
                }
                if (isNecessary) {
                    // Width source, in order: a locked positive maxSize, then the measured width,
                    // then a non-negative layout width. If none applies, the URL loads unchanged.
                    // Example: measured width 300 sets maxSize to 300 and calls getSuitableImageUrl(url,
                    // 300).
                    if (blurredImage.sizeLocked && blurredImage.maxSize > 0) {
                        url = ImageUrlUtils.getSuitableImageUrl(url, blurredImage.maxSize);
                    } else {
                        int width = blurredImage.getMeasuredWidth();
                        if (width > 0) {
                            blurredImage.maxSize = width;
                            url = ImageUrlUtils.getSuitableImageUrl(url, blurredImage.maxSize);
                        } else if (blurredImage.getLayoutParams() != null && blurredImage.getLayoutParams().width >= 0) {
                            blurredImage.maxSize = blurredImage.getLayoutParams().width;
                            url = ImageUrlUtils.getSuitableImageUrl(url, blurredImage.maxSize);
                        }
                    }
                }
                BlurredImage.this.mResolvedUri = Uri.parse(url);
                // Goes to the parent implementation; calling this class's loadUri here would build
                // and start the whole step again.
                BlurredImage.super.loadUri(BlurredImage.this.mResolvedUri, callerContext);
            }
        };
        // The width is not known yet: load once the view is laid out.
        if (!TextUtils.isEmpty(uriString) && ContentUriUtils.isHttpUri(Uri.parse(uriString))
                && maxSize <= 0 && getWidth() <= 0
                && (getLayoutParams() == null || getLayoutParams().width <= 0)) {
            // Example for an http URL: maxSize 0, width 0 and a layout width of wrap_content
            // (negative) park the step. A layout width of 120 runs it now, and the step then sets
            // maxSize to 120 if nothing is measured yet.
            pendingCallback = blurCallback;
            // If the tree observer is no longer alive, the step stays parked and no listener is
            // added.
            if (!getViewTreeObserver().isAlive()) {
                return;
            }
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            return;
        }
        blurCallback.onLayoutReady();
    }
}
