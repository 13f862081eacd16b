/*
 * When an animation ends, removes all listeners from the stored animator, this one included, and
 * stops the refresh controller's animated drawable.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

public final class RefreshAnimatorEndListener extends AnimatorListenerAdapter {

  public final ObjectAnimator animator;
  public final sg.cymeza.voicechat.common.refresh.CircleProgressController refresher;

  public RefreshAnimatorEndListener(sg.cymeza.voicechat.common.refresh.CircleProgressController obj, ObjectAnimator objectAnimator) {
    this.refresher = obj;
    this.animator = objectAnimator;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    // This acts on the animator given at construction, not on the one passed to onAnimationEnd.
    this.animator.removeAllListeners();
    this.refresher.animatedDrawable.stop();
  }
}
