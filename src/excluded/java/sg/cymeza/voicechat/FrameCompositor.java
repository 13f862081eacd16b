/*
 * Renders animation frames through an AnimatedImageCompositor built over the given
 * AnimationBackend, whose callback fetches already cached frames from the FrameBitmapCache by
 * frame number.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.animated.impl.AnimatedImageCompositor;

public final class FrameCompositor implements FrameRenderer {

  public final AnimatedImageCompositor.Callback listener =
      new AnimatedImageCompositor.Callback() {

        @Override
        public void onIntermediateResult(int frameNumber, Bitmap bitmap) {

        }

        @Override
        public CloseableReference<Bitmap> getCachedBitmap(int frameNumber) {
          return frameSource.getCachedFrame(frameNumber);
        }
      };
  public final FrameBitmapCache frameSource;
  public AnimationBackend animatedImage;
  public AnimatedImageCompositor compositor;

  public FrameCompositor(FrameBitmapCache frameSource, AnimationBackend animatedImage) {
    this.frameSource = frameSource;
    this.animatedImage = animatedImage;
    // The compositor is created last, after frameSource is set, because its callback reads
    // frameSource when asked for a cached frame.
    this.compositor = new AnimatedImageCompositor(animatedImage, listener);
  }
}
