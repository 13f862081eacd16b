/*
 * Drawee image view with corner and circle rounding and several load paths, each handing a
 * different load step to the inherited loadWhenLaidOut. The paths are a plain URI, a URI with a
 * size limit and callback, and the default image-request path. The url-based entry points also
 * keep the string in mUrl and the parsed URI in mUri, and an empty string goes straight to
 * loadImage. On window attach the view passes mUri to FrescoLifecycleTracker, skipping repeats for
 * list rows. mAttached lets setController attach a newly set controller at once.
 */
package sg.ixvalin.live.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import sg.cymeza.voicechat.AttributeStyleable;
import sg.cymeza.voicechat.ContentUriUtils;
import sg.cymeza.voicechat.FragmentCallback;
import sg.cymeza.voicechat.ImageLoadCallback;
import sg.cymeza.voicechat.core.fresco.FrescoLifecycleTracker;

public class YYNormalImageView extends YYImageView2 {
    public static final int sNone;
    public String mUrl;
    /**
     * Lazily created by YYNormalDraweeLoader and reused across loads.
     */
    public PipelineDraweeControllerBuilder mControllerBuilder;
    public boolean mAttached;
    public boolean mInList;
    /**
     * The last uri handed to the tracker, compared with mUri to skip repeat tracking in list rows.
     */
    public Uri mTrackedUri;
    public Uri mUri;
    public final YYNormalImageViewListener mListener;

    public YYNormalImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
        this.mListener = new YYNormalImageViewListener();
        this.mAttached = false;
    }

    public YYNormalImageView(Context context) {
        super(context);
        readAttributes(context, null);
        init(context, null);
        // Without attributes init does nothing, so this path fills in the inherited
        // preDrawListener and listener fields itself.
        this.preDrawListener = new PreDrawListener(this);
        this.listener = new SilentFailureListener();
        this.mListener = new YYNormalImageViewListener();
        this.mAttached = false;
    }

    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, AttributeStyleable.YY_NORMAL_IMAGE_VIEW);
            try {
                // Attribute indices 2, 3, 1 and 0 give the top-left, top-right, bottom-right and
                // bottom-left radii in pixels, each defaulting to 0.
                int topLeftRadius = obtainStyledAttributes.getDimensionPixelOffset(2, 0);
                int topRightRadius = obtainStyledAttributes.getDimensionPixelOffset(3, 0);
                int bottomRightRadius = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
                int bottomLeftRadius = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
                // If all four are zero, any rounding already on the hierarchy is left as it is;
                // any nonzero radius replaces the corner radii.
                if (!(topLeftRadius == 0 && topRightRadius == 0 && bottomRightRadius == 0 && bottomLeftRadius == 0)) {
                    setCornerRadii(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
                }
            } finally {
                obtainStyledAttributes.recycle();
            }
        }
    }

    public final void loadResource(int i) {
        Uri emptyUri = ContentUriUtils.DISPLAY_PHOTO_URI;
        // The resource id becomes the path of a res-scheme URI, and the request builder only hands
        // that URI back.
        loadUri(ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme("res").path(String.valueOf(i)).build()).build().getSourceUri());
    }

    public final void loadUri(Uri uri) {
        loadWhenLaidOut(uri != null ? uri.toString() : "", new YYNormalUriLoader(this, uri));
    }

    public final void loadUriWithSize(Uri uri, int maxSize, FragmentCallback callback) {
        // Works like loadUri, but the load step is an ImageLoadCallback carrying maxSize and
        // callback.
        loadWhenLaidOut(uri != null ? uri.toString() : "", new ImageLoadCallback(this, uri, maxSize, callback));
    }

    public final void loadUrlWithSize(String url, int maxSize, FragmentCallback callback) {
        this.mUrl = url;
        // An empty or null url skips loading through the request path and leaves mUri as it was,
        // so attach-time tracking still sees the previous uri.
        if (TextUtils.isEmpty(url)) {
            loadImage("");
            return;
        }
        this.mUri = Uri.parse(this.mUrl);
        loadUriWithSize(this.mUri, maxSize, callback);
    }

    public final void loadUrl(String url) {
        this.mUrl = url;
        if (TextUtils.isEmpty(url)) {
            loadImage("");
            return;
        }
        this.mUri = Uri.parse(url);
        // Goes through YYNormalUriLoader, with autoplay on and no resizing.
        loadUri(this.mUri);
    }

    public static Uri resToUri(int res) {
        return Uri.parse("res:///" + res);
    }

    public final void setCornerRadius(int cornerRadius) {
        // Reuses existing rounding params so the circle setting survives; the params are then set
        // again so the hierarchy applies the change.
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setCornersRadius((float) cornerRadius);
        getHierarchy().setRoundingParams(roundingParams);
    }

    public final void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        getHierarchy().setRoundingParams(roundingParams);
    }

    @Override
    public final void onAttachedToWindow() {
        // Tracking is skipped in the layout editor. It receives mUri, which only the url-based
        // loaders set.
        // A view in a recycled list row re-attaches on every scroll; its uri is tracked once
        // until the row shows another image.
        if (!isInEditMode() && !(this.mInList && this.mUri != null && this.mUri.equals(this.mTrackedUri))) {
            // Runs before the parent attach. Example: in a list row with mUri a and mTrackedUri a,
            // attach skips tracking, and after setImageUrl(b) the next attach tracks b. A null
            // mUri is tracked on every attach.
            FrescoLifecycleTracker.track(getContext(), this.mUri);
            this.mTrackedUri = this.mUri;
        }
        super.onAttachedToWindow();
        this.mAttached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mAttached = false;
    }

    /** Marks this view as shown in a recycled list row (see onAttachedToWindow). */
    public final void setInList(boolean inList) {
        this.mInList = inList;
    }

    public final void setPlaceholder(int placeholderResId) {
        getHierarchy().setPlaceholderImage(placeholderResId);
    }

    public final void setImageUri(Uri uri) {
        // The default load step builds an image request from the rewritten URI, decoded at the
        // measured size for non-http sources.
        loadWhenLaidOut(uri != null ? uri.toString() : "", new YYNormalDraweeLoader(this, uri));
    }

    public final void setImageUrl(String url) {
        this.mUrl = url;
        if (TextUtils.isEmpty(url)) {
            loadImage("");
            return;
        }
        this.mUri = Uri.parse(this.mUrl);
        setImageUri(this.mUri);
    }

    @Override
    public final void setImageResource(int res) {
        // Resource ids go through the request path but, unlike the url setters, leave mUri
        // unchanged.
        setImageUri(resToUri(res));
    }

    @Override
    public final void setImageURI(Uri uri) {
        setImageUri(uri);
    }

    public final void setCircle(boolean circle) {
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            // With no rounding params, false does nothing and true creates params with only the
            // circle flag. Existing params are changed in place and set on the hierarchy again.
            if (circle) {
                RoundingParams roundingParams2 = new RoundingParams();
                roundingParams2.setRoundAsCircle(circle);
                getHierarchy().setRoundingParams(roundingParams2);
                return;
            }
            return;
        }
        roundingParams.setRoundAsCircle(circle);
        getHierarchy().setRoundingParams(roundingParams);
    }

    @Override
    public final void setController(DraweeController controller) {
        DraweeController emptyController = getController();
        super.setController(controller);
        // When already in a window, a newly set controller that is different and non-null is
        // attached at once; otherwise only the parent's setController runs.
        if (this.mAttached && controller != emptyController && controller != null) {
            controller.onAttach();
        }
    }

    static {
        sNone = 0;
    }
}
