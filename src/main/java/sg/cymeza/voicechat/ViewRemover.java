/*
 * Runnable that removes one overlay image. It drops the animator from the host's running set,
 * removes the image view, and also removes the container once nothing is left.
 */
package sg.cymeza.voicechat;

import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import sg.ixvalin.live.image.YYNormalImageView;

public final class ViewRemover implements Runnable {
  public final AnimationOverlayManager host;
  public final ViewPropertyAnimator animator;
  public final ViewGroup parent;
  public final YYNormalImageView imageView;
  public final ViewGroup container;

  public ViewRemover(AnimationOverlayManager host, ViewPropertyAnimator animator, ViewGroup parent, YYNormalImageView imageView, ViewGroup container) {
    this.host = host;
    this.animator = animator;
    this.parent = parent;
    this.imageView = imageView;
    this.container = container;
  }

  @Override
  public final void run() {
    this.host.runningAnimators.remove(this.animator);
    this.parent.removeView(this.imageView);
    // The child count is read after the removal, so the view just removed does not count; a null
    // container is left alone.
    if (this.host.animationList.isEmpty() && this.parent.getChildCount() == 0 && this.container != null) {
      ViewUtils2.removeFromParent(this.container);
    }
  }
}
