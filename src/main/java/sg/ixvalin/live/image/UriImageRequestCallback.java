/*
 * Load step for a Uri, run by YYImageView2 once its size is known or the view detaches. It reuses
 * a controller builder kept on the view and sets the old controller, caller context and the view's
 * failure listener. It then builds a request from the rewritten uri. HTTP sources get their size
 * through the rewritten URL and have progressive rendering turned off. Other sources are resized
 * to the measured size when there is one. A null uri is passed to the builder as it stands, with
 * no request built.
 */
package sg.ixvalin.live.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import sg.cymeza.voicechat.ContentUriUtils;

public final class UriImageRequestCallback implements YYImageView2.LoadCallback {
    public final YYImageView2 view;
    public final Uri uri;

    /**
     * Left null by the constructor; decode options are applied only when it is non-null.
     */
    public final ImageDecodeOptions controllerListener;

    public UriImageRequestCallback(YYImageView2 view, Uri uri) {
        this.view = view;
        this.uri = uri;
        this.controllerListener = null;
    }

    @Override
    public final void onLayoutReady() {
        YYImageView2 view = this.view;
        boolean hasSize = false;
        // The builder is created lazily and kept on the view, so later loads reuse the same
        // instance.
        if (view.controllerBuilder2 == null) {
            view.controllerBuilder2 = Fresco.newDraweeControllerBuilder();
        }
        view.controllerBuilder2.setOldController(view.getController());
        view.controllerBuilder2.setCallerContext("YYCommonWrapperView");
        view.controllerBuilder2.setControllerListener(view.listener);
        Uri uri = this.uri;
        if (uri == null) {
            view.controllerBuilder2.setUri(uri);
        } else {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(view.rewriteUri(uri));
            if (view.getMeasuredHeight() != 0 && view.getMeasuredWidth() != 0) {
                hasSize = true;
            }
            // The HTTP check looks at the uri before rewriting. A local uri in a 200 by 100 view
            // is decoded with ResizeOptions(200, 100).
            if (ContentUriUtils.isHttpUri(uri)) {
                builder.setProgressiveRenderingEnabled(false);
            } else if (hasSize) {
                builder.setResizeOptions(new ResizeOptions(view.getMeasuredWidth(), view.getMeasuredHeight()));
            }
            ImageDecodeOptions imageCacheKey = controllerListener;
            if (imageCacheKey != null) {
                builder.setImageDecodeOptions(imageCacheKey);
            }
            ImageRequest request = builder.build();
            view.controllerBuilder2.setImageRequest(request);
        }
        view.setController(view.controllerBuilder2.build());
    }
}
