/*
 * Load step that YYImageView runs once laid out: it rewrites the URI through the view, stores the
 * result in the view's mUri and installs a new controller for it. The controller reuses the
 * previous one and reports to the view's listener, which handles resize-to-fit.
 */
package sg.ixvalin.live.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import sg.cymeza.voicechat.ContentUriUtils;

public final class YYImageViewLoader implements YYImageView2.LoadCallback {
    public final ImageDecodeOptions mProcessor;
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
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(rewritten);
        boolean hasLayout = view.getMeasuredHeight() != 0 && view.getMeasuredWidth() != 0;
        ImageDecodeOptions processor = this.mProcessor;
        if (processor != null) {
            requestBuilder.setImageDecodeOptions(processor);
        }
        boolean isHttpUri = ContentUriUtils.isHttpUri(rewritten);
        // http sources are never resized here and load without progressive rendering. Other
        // sources are decoded at the measured size when both sides are nonzero; for example, a
        // 200x100 view asks for 200x100.
        if (isHttpUri) {
            requestBuilder.setProgressiveRenderingEnabled(false);
        } else if (hasLayout) {
            requestBuilder.setResizeOptions(new ResizeOptions(view.getMeasuredWidth(), view.getMeasuredHeight()));
        }
        ImageRequest request = requestBuilder.build();
        PipelineDraweeControllerBuilder instance = Fresco.newDraweeControllerBuilder();
        instance.setCallerContext(this.mCallerContext);
        instance.setImageRequest(request);
        instance.setOldController(view.getController());
        instance.setControllerListener(view.mControllerListener);
        // Goes through the view's setController, which attaches the new controller at once if the
        // view is in a window.
        view.setController(instance.build());
    }
}
