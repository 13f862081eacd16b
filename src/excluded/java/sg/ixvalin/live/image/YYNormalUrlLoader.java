package sg.ixvalin.live.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import sg.cymeza.voicechat.BlurPostprocessor;
import sg.cymeza.voicechat.DecodeOptionsBuilder;
import sg.cymeza.voicechat.ImageCacheKey;
import sg.cymeza.voicechat.SessionHolder;

/**
 * Load step that requests the URL through BlurPostprocessor at a fixed size.
 */
public final class YYNormalUrlLoader implements YYImageView2.LoadCallback {
    public final int mHeight;

    public final String mUrl;

    public final YYNormalImageView mView;

    public final int mWidth;

    public YYNormalUrlLoader(YYNormalImageView view, String url) {
        this.mView = view;
        this.mUrl = url;
        // Fixed 20 by 20, because this constructor takes no size.
        this.mWidth = 20;
        this.mHeight = 20;
    }

    @Override
    public final void onLayoutReady() {
        YYNormalImageView view = this.mView;
        String url = this.mUrl;
        // mUrl is set before the empty check, so an empty url still replaces it.
        view.mUrl = url;
        if (TextUtils.isEmpty(url)) {
            view.loadImage("");
            return;
        }
        Uri rewritten = view.rewriteUri(Uri.parse(this.mUrl));
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.x(rewritten);
        requestBuilder.a = false;
        DecodeOptionsBuilder decodeOptions = new DecodeOptionsBuilder();
        // Decodes as ARGB_8888, which uses four bytes per pixel.
        decodeOptions.bitmapConfig = Bitmap.Config.ARGB_8888;
        ImageCacheKey ImageCacheKey = new ImageCacheKey(decodeOptions);
        requestBuilder.v = ImageCacheKey;
        requestBuilder.d = new BlurPostprocessor(this.mWidth, this.mHeight);
        ImageRequest request = requestBuilder.z();
        AbstractDraweeControllerBuilder instance = SessionHolder.manager.get();
        instance.x = request;
        instance.u = view.holder.controller;
        view.setController(instance.z());
    }
}
