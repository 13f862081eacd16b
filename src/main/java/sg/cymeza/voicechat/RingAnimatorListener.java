/*
 * Drives a spinner's repeating cycle. On each repeat it draws the final frame, saves trim and
 * rotation as the next cycle's start values and moves to the next color, wrapping around. If the
 * drawable flagged a restart, the animator restarts with a 1332 ms duration and the arrow is
 * hidden. Otherwise the drawable's startTrim grows by one, and onAnimationStart resets it to zero.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;

public final class RingAnimatorListener implements Animator.AnimatorListener {

  public final SpinnerDrawable view;
  public final SpinnerDrawable.SpinnerState state;

  public RingAnimatorListener(SpinnerDrawable d, SpinnerDrawable.SpinnerState spinnerState) {
    this.view = d;
    this.state = spinnerState;
  }

  @Override
  public final void onAnimationCancel(Animator animator) {
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
  }

  @Override
  public final void onAnimationRepeat(Animator animator) {
    SpinnerDrawable d = view;
    SpinnerDrawable.SpinnerState spinnerState = state;
    d.applyAnimatedFrame(1.0f, spinnerState, true);
    spinnerState.startTrimStart = spinnerState.startTrim;
    spinnerState.endTrimStart = spinnerState.endTrim;
    spinnerState.rotationStart = spinnerState.rotation;
    // With four colors, index 3 moves to (3 + 1) % 4 = 0, back to the first color.
    spinnerState.setColorIndex((spinnerState.colorIndex + 1) % spinnerState.colors.length);
    if (d.restarting) {
      // The flag is cleared before restarting, so the next repeat does not restart again.
      d.restarting = false;
      animator.cancel();
      animator.setDuration(1332L);
      animator.start();
      if (spinnerState.arrowShown) {
        spinnerState.arrowShown = false;
        return;
      }
      return;
    }
    d.startTrim = d.startTrim + 1.0f;
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    view.startTrim = 0.0f;
  }
}
