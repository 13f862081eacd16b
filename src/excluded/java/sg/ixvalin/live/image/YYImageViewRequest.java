package sg.ixvalin.live.image;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import sg.cymeza.voicechat.BaseImageListener;
import sg.cymeza.voicechat.DeferOption;
import sg.cymeza.voicechat.ResizeOptions;
import sg.cymeza.voicechat.SessionHolder;

/**
 * Load step that always requests a resize to the given width and height, whatever the measured
 * size.
 */
public final class YYImageViewRequest implements YYImageView2.LoadCallback {
    public final int mHeight;

    public final Uri mUri;

    public final YYImageView mView;

    public final int mWidth;

    public YYImageViewRequest(YYImageView view, Uri uri, int width, int height) {
        this.mView = view;
        this.mUri = uri;
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public final void onLayoutReady() {
        YYImageView view = this.mView;
        Uri rewritten = view.rewriteUri(this.mUri);
        // The rewritten URI is stored on the view before the request is built.
        view.mUri = rewritten;
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.x(rewritten);
        requestBuilder.w = DeferOption.NOT_DEFERRED;
        requestBuilder.x = new ResizeOptions(this.mWidth, this.mHeight);
        ImageRequest request = requestBuilder.z();
        AbstractDraweeControllerBuilder controllerBuilder = SessionHolder.manager.get();
        controllerBuilder.x = request;
        // The view's current controller goes to the builder along with the new request.
        controllerBuilder.u = view.holder.controller;
        controllerBuilder.w = new BaseImageListener<>();
        view.setController(controllerBuilder.z());
    }
}
