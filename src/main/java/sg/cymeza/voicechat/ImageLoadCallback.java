/*
 * Once the image view is laid out, builds a Fresco controller for the view's rewritten URI and
 * installs it. maxSize chooses between plain autoplay and a looping listener.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.image.YYImageView2.LoadCallback;

public final class ImageLoadCallback implements LoadCallback {
   public final YYNormalImageView view;
   public final Uri uri;
   public final int maxSize;
   public final FragmentCallback callback;

   public ImageLoadCallback(YYNormalImageView view, Uri uri, int maxSize, FragmentCallback callback) {
      this.view = view;
      this.uri = uri;
      this.maxSize = maxSize;
      this.callback = callback;
   }

   @Override
   public final void onLayoutReady() {
      YYNormalImageView view = this.view;
      PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
      builder.setUri(view.rewriteUri(this.uri));
      int loopingSize = this.maxSize;
      // A maxSize of 0 or more turns autoplay off and hands playback to LoopingAnimationListener
      // with that value and the callback. A value of -1 or less lets Fresco start animations
      // itself.
      if (loopingSize > -1) {
         builder.setAutoPlayAnimations(false);
         builder.setControllerListener(new LoopingAnimationListener(loopingSize, callback));
      } else {
         builder.setAutoPlayAnimations(true);
      }

      // setController replaces any controller the view held before.
      view.setController(builder.build());
   }
}
