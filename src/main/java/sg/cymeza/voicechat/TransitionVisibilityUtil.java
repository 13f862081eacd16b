/*
 * Passes a visibility value to View.setTransitionVisibility on the given view.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class TransitionVisibilityUtil {

  public final static void setVisibility(int i, View view) {
    view.setTransitionVisibility(i);
  }
}
