/*
 * Load step for a URL string, run by YYImageView2 once its size is known or the view detaches. It
 * rewrites the URL through the view, then asks for the small image cache. Network URLs get
 * progressive rendering off. Other URLs are resized to the measured size when both dimensions are
 * nonzero. The request and the current controller go into the view's shared builder, and the built
 * controller is set on the view.
 */
package sg.ixvalin.live.image;

import android.net.Uri;
import android.webkit.URLUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;


public final class UrlImageRequestCallback implements YYImageView2.LoadCallback {
    public final YYImageView2 view;
    public final String url;

    /**
     * Left null by the constructor; decode options are applied only when it is non-null.
     */
    public final ImageDecodeOptions controllerListener;

    public UrlImageRequestCallback(YYImageView2 view, String url) {
        this.view = view;
        this.url = url;
        this.controllerListener = null;
    }

    @Override
    public final void onLayoutReady() {
        YYImageView2 view = this.view;
        Uri uri = Uri.parse(view.rewriteUrl(url));
        boolean hasSize = false;
        if (view.getMeasuredHeight() != 0 && view.getMeasuredWidth() != 0) {
            hasSize = true;
        }

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        builder.setCacheChoice(ImageRequest.CacheChoice.SMALL);

        // isNetworkUrl checks the URL before rewriting; an http or https URL skips the resize.
        if (URLUtil.isNetworkUrl(url)) {
            builder.setProgressiveRenderingEnabled(false);
        } else if (hasSize) {
            builder.setResizeOptions(new ResizeOptions(view.getMeasuredWidth(), view.getMeasuredHeight()));
        }

        ImageDecodeOptions imageCacheKey = controllerListener;
        if (imageCacheKey != null) {
            builder.setImageDecodeOptions(imageCacheKey);
        }

        ImageRequest request = builder.build();
        // The builder is shared with other loads on the view, so settings not set here carry over
        // from earlier loads.
        if (view.controllerBuilder2 == null) {
            view.controllerBuilder2 = Fresco.newDraweeControllerBuilder();
        }
        view.controllerBuilder2.setImageRequest(request);
        view.controllerBuilder2.setOldController(view.getController());
        view.setController(view.controllerBuilder2.build());
    }
}
