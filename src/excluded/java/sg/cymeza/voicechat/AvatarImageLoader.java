package sg.cymeza.voicechat;

import android.net.Uri;
import android.webkit.URLUtil;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYImageView2;

public final class AvatarImageLoader implements YYImageView2.LoadCallback {
    public final YYAvatar avatar;
    public final ImageCacheKey listener;
    public final String url;

    public AvatarImageLoader(YYAvatar yYAvatar, String str) {
        this.avatar = yYAvatar;
        this.url = str;
        // Always null through this constructor, so the listener branch below is skipped.
        this.listener = null;
    }

    @Override
    public final void onLayoutReady() {
        PlaceholderConfig placeholderConfig = YYAvatar.placeholderConfig;
        YYAvatar avatar = this.avatar;
        String url = this.url;
        avatar.imageUri = Uri.parse(avatar.resolveUrl(url));
        // Zero in either dimension means no size hint is set.
        boolean measured = avatar.getMeasuredHeight() != 0 && avatar.getMeasuredWidth() != 0;
        ImageRequestBuilder builder = ImageRequestBuilder.x(avatar.imageUri);
        builder.u = ImageRequest.CacheChoice.SMALL;
        // Network URLs set builder.a to false and never get the size hint. Other URIs get it only
        // once measured.
        if (URLUtil.isNetworkUrl(url)) {
            builder.a = false;
        } else if (measured) {
            builder.x = new ImageSize(avatar.getMeasuredWidth(), avatar.getMeasuredHeight());
        }
        ImageCacheKey listener = this.listener;
        if (listener != null) {
            builder.v = listener;
        }
        ImageRequest request = builder.z();
        // Created lazily once, then reused on later loads.
        if (avatar.controllerBuilder == null) {
            avatar.controllerBuilder = DraweeControllerBuilders.supplier.get();
        }
        AbstractDraweeControllerBuilder controllerBuilder = avatar.controllerBuilder;
        controllerBuilder.x = request;
        controllerBuilder.u = avatar.x.v;
        avatar.v(controllerBuilder.z());
    }
}
