/*
 * Load step for YYNormalImageView that reuses one controller builder kept on the view, creating it
 * on first use. Each run sets the old controller, caller context, listener and autoplay. It also
 * sets either the uri, when that is null, or an image request built from the rewritten URI.
 * Because the builder is shared, any setting a run does not overwrite stays from the run before.
 */
package sg.ixvalin.live.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.facebook.imagepipeline.request.Postprocessor;
import sg.cymeza.voicechat.ContentUriUtils;

public final class YYNormalDraweeLoader implements YYImageView2.LoadCallback {
    public final boolean mAutoPlay;

    public final ImageDecodeOptions mProcessor;

    public final Postprocessor mResizeOptions;

    public final Uri mUri;

    public final YYNormalImageView mView;

    public YYNormalDraweeLoader(YYNormalImageView view, Uri uri) {
        this.mView = view;
        this.mUri = uri;
        this.mProcessor = null;
        this.mResizeOptions = null;
        this.mAutoPlay = false;
    }

    @Override
    public final void onLayoutReady() {
        boolean hasSize;
        YYNormalImageView view = this.mView;
        if (view.mControllerBuilder == null) {
            // Created once per view and kept on it, so later loads share its state.
            view.mControllerBuilder = Fresco.newDraweeControllerBuilder();
        }
        PipelineDraweeControllerBuilder controllerBuilder = view.mControllerBuilder;
        // Passing the current controller lets the builder reuse it rather than make a fresh one.
        controllerBuilder.setOldController(view.getController());
        controllerBuilder.setCallerContext("YYNormalImageView");
        controllerBuilder.setControllerListener(view.mListener);
        Uri uri = this.mUri;
        if (uri == null) {
            controllerBuilder.setUri(uri);
        } else {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(view.rewriteUri(uri));
            if (view.getMeasuredHeight() == 0 || view.getMeasuredWidth() == 0) {
                hasSize = false;
            } else {
                hasSize = true;
            }
            // The http test uses the URI as passed, before rewriting. http sources skip resizing
            // and progressive rendering, while other sources with a measured size are decoded at
            // that size.
            boolean isHttpUri = ContentUriUtils.isHttpUri(uri);
            if (isHttpUri) {
                builder.setProgressiveRenderingEnabled(false);
            } else if (hasSize) {
                builder.setResizeOptions(new ResizeOptions(view.getMeasuredWidth(), view.getMeasuredHeight()));
            }
            ImageDecodeOptions processor = this.mProcessor;
            if (processor != null) {
                builder.setImageDecodeOptions(processor);
            }
            Postprocessor resizeOptions = this.mResizeOptions;
            if (resizeOptions != null) {
                builder.setPostprocessor(resizeOptions);
            }
            ImageRequest request = builder.build();
            view.mControllerBuilder.setImageRequest(request);
        }
        PipelineDraweeControllerBuilder finalBuilder = view.mControllerBuilder;
        // With the only constructor mAutoPlay is false, so animated images do not start on their
        // own.
        finalBuilder.setAutoPlayAnimations(this.mAutoPlay);
        view.setController(finalBuilder.build());
    }
}
