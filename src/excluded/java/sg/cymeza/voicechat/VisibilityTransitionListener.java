/*
 * Transition listener that runs once, at the end of a fragment transition: it hides one view and
 * makes a list of other views visible. The cancel, pause, resume and start callbacks do nothing.
 */
package sg.cymeza.voicechat;

import android.view.View;

import java.util.ArrayList;

public final class VisibilityTransitionListener implements AnimationTransition.TransitionListener {
   public final View view;
   public final ArrayList targets;

   public VisibilityTransitionListener(View view, ArrayList targets) {
      this.view = view;
      this.targets = targets;
   }

   @Override
   public final void onTransitionCancel() {
   }

   @Override
   public final void onTransitionPause() {
   }

   @Override
   public final void onTransitionResume() {
   }

   @Override
   public final void onTransitionStart() {
   }

   @Override
   public final void onTransitionEnd(AnimationTransition transition) {
      // Removing itself first makes the listener run once even if the transition is reused.
      transition.removeListener(this);
      // 8 is View.GONE and 0 below is View.VISIBLE, so the fragment view is hidden and every view
      // in targets is shown.
      this.view.setVisibility(8);
      ArrayList views = this.targets;
      int size = views.size();

      for(int i = 0; i < size; ++i) {
         ((View)views.get(i)).setVisibility(0);
      }

   }
}
