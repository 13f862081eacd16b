/*
 * Interface describing an animated image's size, loop count and frame timing, with indexed access
 * to frame info and WebP frames.
 */
package sg.cymeza.voicechat;

import com.facebook.animated.webp.WebPFrame;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;

public interface AnimatedImageInfo {
    int getFrameCount();

    int getLoopCount();

    int[] getFrameDurations();

    AnimatedDrawableFrameInfo getFrameInfo(int i);

    WebPFrame getFrame(int i);

    int getWidth();

    int getHeight();
}
