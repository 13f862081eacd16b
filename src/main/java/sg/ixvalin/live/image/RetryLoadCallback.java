/*
 * Load step run once the view is laid out. It rewrites the URL through the view's rewriteUri,
 * stores the result on the view, and sets a controller built from a builder held by SessionHolder.
 * With a non-negative loop count, autoplay is turned off. A listener then wraps any
 * AnimatedDrawable2 backend in CountItem and starts the animation by hand. Otherwise animations
 * autoplay.
 */
package sg.ixvalin.live.image;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import sg.cymeza.voicechat.CountItem;
import sg.cymeza.voicechat.SessionHolder;

public final class RetryLoadCallback implements YYImageView2.LoadCallback {
    public final YYImageView view;
    public final String url;
    public final int maxRetries;


    public RetryLoadCallback(YYImageView view, String url) {
        this.view = view;
        this.url = url;
        // Here maxRetries + 1 equals Integer.MAX_VALUE, so the sum below does not overflow.
        this.maxRetries = Integer.MAX_VALUE - 1;
    }

    @Override
    public final void onLayoutReady() {
        Uri oldUri = Uri.parse(url);
        view.mUri = view.rewriteUri(oldUri);
        PipelineDraweeControllerBuilder builder = SessionHolder.manager.get();
        builder.setUri(view.mUri);
        int maxRetry = maxRetries;
        if (maxRetry > -1) {
            // Autoplay stays off so the animation starts only after its backend is wrapped.
            builder.setAutoPlayAnimations(false);
            builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    if (animatable instanceof AnimatedDrawable2) {
                        AnimatedDrawable2 animation = (AnimatedDrawable2) animatable;
                        // Wrap the animation backend so it loops a fixed number of times
                        animation.setAnimationBackend(new CountItem(animation.getAnimationBackend(), maxRetries + 1));
                        // Started by hand because autoplay was turned off above.
                        animation.start();
                    }
                }
            });
        } else {
            builder.setAutoPlayAnimations(true);
        }
        view.setController(builder.build());
    }
}
