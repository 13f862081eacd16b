package sg.ixvalin.live.image;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import sg.cymeza.voicechat.BitmapTransform;
import sg.cymeza.voicechat.ContentUriUtils;
import sg.cymeza.voicechat.FreshImageControllerBuilder;
import sg.cymeza.voicechat.ImageCacheKey;
import sg.cymeza.voicechat.ResizeOptions;
import sg.cymeza.voicechat.SessionHolder;

/**
 * Builds the controller with the view's cached builder, which is created on first use and reused
 * afterward.
 */
public final class YYNormalDraweeLoader implements YYImageView2.LoadCallback {
    public final boolean mAutoPlay;

    public final ImageCacheKey mProcessor;

    public final BitmapTransform mResizeOptions;

    public final Uri mUri;

    public final YYNormalImageView mView;

    public YYNormalDraweeLoader(YYNormalImageView view, Uri uri) {
        this.mView = view;
        this.mUri = uri;
        // This constructor leaves the processor, the transform and auto-play off, so the null
        // checks below skip both.
        this.mProcessor = null;
        this.mResizeOptions = null;
        this.mAutoPlay = false;
    }

    @Override
    public final void onLayoutReady() {
        boolean hasSize;
        YYNormalImageView view = this.mView;
        if (view.mControllerBuilder == null) {
            view.mControllerBuilder = SessionHolder.manager.get();
        }
        FreshImageControllerBuilder controllerBuilder = view.mControllerBuilder;
        controllerBuilder.u = view.holder.controller;
        controllerBuilder.y = "YYNormalImageView";
        controllerBuilder.w = view.mListener;
        Uri uri = this.mUri;
        // A null URI goes straight to setUri, and no request is built.
        if (uri == null) {
            controllerBuilder.setUri(uri);
        } else {
            ImageRequestBuilder builder = ImageRequestBuilder.x(view.rewriteUri(uri));
            // A measured side of 0 on either axis means the view has no size yet.
            if (view.getMeasuredHeight() == 0 || view.getMeasuredWidth() == 0) {
                hasSize = false;
            } else {
                hasSize = true;
            }
            boolean isHttpUri = ContentUriUtils.isHttpUri(uri);
            // Http URIs get flag a cleared and are never resized here. Other URIs are resized to
            // the measured size once the view is laid out.
            if (isHttpUri) {
                builder.a = false;
            } else if (hasSize) {
                builder.x = new ResizeOptions(view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            ImageCacheKey processor = this.mProcessor;
            if (processor != null) {
                builder.v = processor;
            }
            BitmapTransform resizeOptions = this.mResizeOptions;
            if (resizeOptions != null) {
                builder.d = resizeOptions;
            }
            ImageRequest request = builder.z();
            view.mControllerBuilder.x = request;
        }
        AbstractDraweeControllerBuilder finalBuilder = view.mControllerBuilder;
        // Set on every load, overriding whatever value the shared builder still holds.
        finalBuilder.v = this.mAutoPlay;
        view.setController(finalBuilder.z());
    }
}
