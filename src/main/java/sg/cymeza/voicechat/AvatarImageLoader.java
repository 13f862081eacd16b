/*
 * Load callback that, once the avatar view's layout is ready, builds a Fresco image request for
 * the stored URL and installs a fresh controller on the avatar. The avatar rewrites the URL, and
 * the result is kept as its uri. The request uses the small-image cache, and the view's measured
 * size drives resizing only for sources that are not network URLs.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.webkit.URLUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYImageView2;

public final class AvatarImageLoader implements YYImageView2.LoadCallback {
    public final YYAvatar avatar;
    public final ImageDecodeOptions listener;
    public final String url;

    public AvatarImageLoader(YYAvatar yYAvatar, String str) {
        this.avatar = yYAvatar;
        this.url = str;
        this.listener = null;
    }

    @Override
    public final void onLayoutReady() {
        PlaceholderConfig placeholderConfig = YYAvatar.placeholderConfig;
        YYAvatar avatar = this.avatar;
        String url = this.url;
        avatar.uri = Uri.parse(avatar.rewriteUrl(url));
        // A zero width or height means the view is not measured yet, so no resize hint is given.
        // For example, 0x120 skips ResizeOptions.
        boolean measured = avatar.getMeasuredHeight() != 0 && avatar.getMeasuredWidth() != 0;
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(avatar.uri);
        builder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
        // Network URLs turn off progressive rendering and never get ResizeOptions, even when the
        // view is measured.
        if (URLUtil.isNetworkUrl(url)) {
            builder.setProgressiveRenderingEnabled(false);
        } else if (measured) {
            builder.setResizeOptions(new ResizeOptions(avatar.getMeasuredWidth(), avatar.getMeasuredHeight()));
        }
        ImageDecodeOptions listener = this.listener;
        if (listener != null) {
            builder.setImageDecodeOptions(listener);
        }
        ImageRequest request = builder.build();
        // The controller builder is created on first use and cached on the avatar, so later loads
        // reuse it.
        if (avatar.controllerBuilder == null) {
            avatar.controllerBuilder = Fresco.newDraweeControllerBuilder();
        }
        PipelineDraweeControllerBuilder controllerBuilder = avatar.controllerBuilder;
        controllerBuilder.setImageRequest(request);
        // Passing the current controller lets Fresco reuse it rather than allocating a new one.
        controllerBuilder.setOldController(avatar.getController());
        avatar.setController(controllerBuilder.build());
    }
}
