/*
 * Fresco image listener that, once an animated image is set, works out how long one loop plays and
 * passes that duration to a callback. It uses the drawable's own loop duration when positive and
 * otherwise adds up the frame durations. Images that are not AnimatedDrawable2 produce no
 * callback.
 */
package sg.cymeza.voicechat;

import android.graphics.drawable.Animatable;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimationProgressListener extends BaseImageListener<ImageInfo> {

    /**
     * Receives the duration in milliseconds; may be null, in which case nothing is reported.
     */
    public final Function1<Integer, Unit> callback;

    public AnimationProgressListener(Function1<? super Integer, Unit> callback) {
        this.callback = (Function1<Integer, Unit>) callback;
    }

    @Override
    public final void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
        if (animatable instanceof AnimatedDrawable2) {
            AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;

            // Total duration of one loop of the animation
            long totalDuration = 0;
            AnimationBackend backend = drawable.getAnimationBackend();
            // With no backend the duration stays 0 and ends up reported as 3000.
            if (backend != null) {
                long loopDuration = drawable.getLoopDurationMs();
                if (loopDuration > 0) {
                    totalDuration = loopDuration;
                } else {
                    // Sum the duration of every frame
                    int frameCount = backend.getFrameCount();
                    // Frame times are summed as an int; for example, 10 frames of 100 ms give
                    // 1000.
                    int totalFrameDuration = 0;
                    for (int i = 0; i < frameCount; i++) {
                        totalFrameDuration += backend.getFrameDurationMs(i);
                    }
                    totalDuration = totalFrameDuration;
                }
            }

            // Short animations are raised to a 3000 ms floor, so the 1000 ms example above is
            // reported as 3000.
            int finalDuration = Math.max((int) totalDuration, 3000);

            // Notify the listener with the duration, at least 3000
            if (callback != null) {
                callback.invoke(finalDuration);
            }
        }
    }
}
