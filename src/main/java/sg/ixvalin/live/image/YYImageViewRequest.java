/*
 * Load step that requests the rewritten URI decoded at a caller-given width and height, whatever
 * its scheme. It stores that URI in the view's mUri and installs a controller that reuses the
 * previous one.
 */
package sg.ixvalin.live.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import sg.cymeza.voicechat.BaseImageListener;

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
        // mUri holds the rewritten URI, not the one passed in.
        view.mUri = rewritten;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(rewritten)
                .setResizeOptions(new ResizeOptions(this.mWidth, this.mHeight))
                .build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(request);
        controllerBuilder.setOldController(view.getController());
        // A plain base listener is used instead of the view's own, so this path never resizes the
        // view to fit the image.
        controllerBuilder.setControllerListener(new BaseImageListener<>());
        view.setController(controllerBuilder.build());
    }
}
