/*
 * Load step that stores the url on the view and, when the url is not empty, requests the rewritten
 * URI blurred and installs a controller that reuses the previous one. It leaves mUri alone, so
 * attach-time tracking does not see this url.
 */
package sg.ixvalin.live.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Load step that requests the URL blurred (box blur, radius and iterations fixed at 20), e.g. the
 * cover of a reported post.
 */
public final class YYNormalUrlLoader implements YYImageView2.LoadCallback {
    public final int mHeight;

    public final String mUrl;

    public final YYNormalImageView mView;

    public final int mWidth;

    public YYNormalUrlLoader(YYNormalImageView view, String url) {
        this.mView = view;
        this.mUrl = url;
        // Both values are passed to the blur postprocessor, height first.
        this.mWidth = 20;
        this.mHeight = 20;
    }

    @Override
    public final void onLayoutReady() {
        YYNormalImageView view = this.mView;
        String url = this.mUrl;
        view.mUrl = url;
        // An empty or null url goes to loadImage with empty text, and no request is built.
        if (TextUtils.isEmpty(url)) {
            view.loadImage("");
            return;
        }
        Uri rewritten = view.rewriteUri(Uri.parse(this.mUrl));
        // Progressive rendering is off, so no partial frames reach the view, and decoding to
        // ARGB_8888 gives the blur a full-colour bitmap.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(rewritten)
                .setProgressiveRenderingEnabled(false)
                .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.ARGB_8888).build())
                .setPostprocessor(new IterativeBoxBlurPostProcessor(this.mHeight, this.mWidth))
                .build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(request);
        builder.setOldController(view.getController());
        view.setController(builder.build());
    }
}
