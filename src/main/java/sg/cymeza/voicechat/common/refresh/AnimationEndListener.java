/*
 * Animator callback that, when the given animator ends, detaches all of that animator's listeners,
 * this one included. It then starts the controller's animated spinner drawable if it is not
 * already running, and finally runs the optional end action.
 */
package sg.cymeza.voicechat.common.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Restarts the spinner and runs the end action once the animation ends.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {

  public final CommonSwipeRefreshLayout.EndAction onEnd;
  public final CircleProgressController controller;
  public final ObjectAnimator animator;

  public AnimationEndListener(
      CircleProgressController controller,
      ObjectAnimator animator,
      CommonSwipeRefreshLayout.EndAction onEnd) {
    this.controller = controller;
    this.animator = animator;
    this.onEnd = onEnd;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // Clearing listeners first stops this callback from firing again if the same animator is
    // reused.
    this.animator.removeAllListeners();

    if (!controller.animatedDrawable.animator.isRunning()) {
      controller.animatedDrawable.start();
    }
    if (onEnd != null) {
      onEnd.run();
    }
  }
}
