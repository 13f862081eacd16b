package sg.cymeza.voicechat;

import android.graphics.drawable.Animatable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimationProgressListener extends ImageLoadListener {

    public final Function1<Integer, Unit> callback;

    public AnimationProgressListener(Function1<? super Integer, Unit> function1) {
        this.callback = (Function1<Integer, Unit>) function1;
    }

    @Override
    public final void onFinalImageSet(String id, Object info, Animatable animatable) {
        ImageMeta imageMeta = (ImageMeta) info;
        // Images that are not animated produce no callback.
        if (animatable instanceof AnimatedFrameDrawable) {
            AnimatedFrameDrawable drawable = (AnimatedFrameDrawable) animatable;

            // Total duration of one loop of the animation
            long totalDuration = 0;
            // Without a backend the duration stays 0 and is then reported as 3000.
            if (drawable.backend != null) {
                if (drawable.scheduler != null) {
                    totalDuration = drawable.scheduler.getLoopDuration();
                } else {
                    // Sum the duration of every frame
                    int frameCount = drawable.backend.getFrameCount();
                    // Frame durations are summed as an int.
                    int totalFrameDuration = 0;
                    for (int i = 0; i < frameCount; i++) {
                        totalFrameDuration += drawable.backend.getFrameDuration(i);
                    }
                    totalDuration = totalFrameDuration;
                }
            }

            // For example, a 1200 ms loop is reported as 3000, and a 4500 ms loop as 4500.
            int finalDuration = Math.max((int) totalDuration, 3000);

            // Notify the listener with the duration, at least 3000
            if (callback != null) {
                callback.invoke(finalDuration);
            }
        }
    }
}
