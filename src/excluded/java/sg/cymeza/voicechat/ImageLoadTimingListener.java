/*
 * Measures how long an image load takes: onSubmit records the start time, and onFinalImageSet
 * writes the elapsed milliseconds into the attached drawable and redraws it.
 */
package sg.cymeza.voicechat;

import android.graphics.drawable.Animatable;

public final class ImageLoadTimingListener extends ImageLoadListenerBase {
    public long startTime;
    public LoadTimeReceiver drawable;

    @Override
    public void onSubmit(Object callerContext, String id) {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        long endTime = System.currentTimeMillis();
        // Nothing is written if no drawable was attached; the receiver is cast to
        // LoadTimeDrawable.
        if (drawable != null) {
            ((LoadTimeDrawable) drawable).loadTimeMs = endTime - startTime;
            ((LoadTimeDrawable) drawable).invalidateSelf();
        }
    }
}
