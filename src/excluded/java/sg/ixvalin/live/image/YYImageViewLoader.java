package sg.ixvalin.live.image;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import sg.cymeza.voicechat.ContentUriUtils;
import sg.cymeza.voicechat.ImageCacheKey;
import sg.cymeza.voicechat.ResizeOptions;
import sg.cymeza.voicechat.SessionHolder;

/**
 * Load step for YYImageView. It stores the rewritten URI and sends results to mControllerListener,
 * which applies resize-to-fit.
 */
public final class YYImageViewLoader implements YYImageView2.LoadCallback {
    public final ImageCacheKey mProcessor;
    public final Uri mUri;
    public final YYImageView mView;
    public final Object mCallerContext;

    public YYImageViewLoader(YYImageView view, Uri uri) {
        this.mView = view;
        this.mUri = uri;
        this.mProcessor = null;
        this.mCallerContext = null;
    }

    @Override
    public final void onLayoutReady() {
        YYImageView view = this.mView;
        Uri uri = this.mUri;
        Uri rewritten = view.rewriteUri(uri);
        view.mUri = rewritten;
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.x(rewritten);
        boolean hasLayout = view.getMeasuredHeight() != 0 && view.getMeasuredWidth() != 0;
        ImageCacheKey processor = this.mProcessor;
        if (processor != null) {
            requestBuilder.v = processor;
        }
        // The http check uses the rewritten URI, while YYNormalDraweeLoader checks the original.
        boolean isHttpUri = ContentUriUtils.isHttpUri(rewritten);
        if (isHttpUri) {
            // Http URIs get flag a cleared and no resize. Other URIs are resized only once the
            // view is measured.
            requestBuilder.a = false;
        } else if (hasLayout) {
            requestBuilder.x = new ResizeOptions(view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        ImageRequest request = requestBuilder.z();
        AbstractDraweeControllerBuilder instance = SessionHolder.manager.get();
        instance.y = this.mCallerContext;
        instance.x = request;
        instance.u = view.holder.controller;
        // mControllerListener resizes the layout on success and logs failures.
        instance.w = view.mControllerListener;
        view.setController(instance.z());
    }
}
