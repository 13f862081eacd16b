/*
 * Holds the views and spinner drawables for a circular refresh indicator whose size comes from
 * screen density. It switches the progress drawable between a stopped, fixed arc and a running
 * animation.
 */
package sg.cymeza.voicechat.common.refresh;

import android.content.Context;
import android.util.DisplayMetrics;

import android.widget.ImageView;
import sg.cymeza.voicechat.SpinnerDrawable;

/**
 * Circle ProgressController.
 */
public final class CircleProgressController implements RefreshProgressController {

  public final int diameter;
  public final Context context;
  public boolean refreshing;
  public ImageView progressAnimator;
  public ImageView animator;
  public SpinnerDrawable animatedDrawable;
  public SpinnerDrawable progressDrawable;

  public CircleProgressController(Context context) {
    this.context = context;

    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // 40 dp converted to pixels; a density of 2.0 gives 80.
    this.diameter = (int) (metrics.density * 40.0F);
  }

  public final void resetOrStartAnimation(int what) {
    // Zero stops the spinner and redraws the arc from 0 to 0.8 of the ring; any other value starts
    // it unless it is already running.
    if (what == 0) {
      progressDrawable.stop();
      SpinnerDrawable.SpinnerState ring = progressDrawable.state;
      ring.startTrim = 0.0F;
      ring.endTrim = 0.8F;
      progressDrawable.invalidateSelf();
    } else {
      if (!progressDrawable.animator.isRunning()) {
        progressDrawable.start();
      }
    }
  }
}
