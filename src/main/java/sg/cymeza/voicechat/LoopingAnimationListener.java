package sg.cymeza.voicechat;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Limits a loaded animation to loopCount loops (0 keeps the image's own count) and hands it to the
 * callback, which starts it; without a callback the animation starts at once.
 */
public final class LoopingAnimationListener extends BaseControllerListener<ImageInfo> {
    public final int loopCount;
    public final FragmentCallback callback;

    public LoopingAnimationListener(int loopCount, FragmentCallback callback) {
        this.loopCount = loopCount;
        this.callback = callback;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        if (loopCount > 0 && animatable instanceof AnimatedDrawable2) {
            AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
            AnimationBackend backend = drawable.getAnimationBackend();
            if (backend != null) {
                final int loops = loopCount;
                drawable.setAnimationBackend(new AnimationBackendDelegate<AnimationBackend>(backend) {
                    @Override
                    public int getLoopCount() {
                        return loops;
                    }
                });
            }
        }
        if (callback != null) {
            callback.onLoadSuccess(animatable);
        } else if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        if (callback != null) {
            callback.onLoadFailed();
        }
    }
}
