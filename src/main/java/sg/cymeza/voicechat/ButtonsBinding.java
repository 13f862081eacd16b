/*
 * Holds direct references to the views of a layout rooted in a ConstraintLayout. The layout has
 * three shape-styled buttons, a shape container and a message text. getRoot returns the root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.pkd.ShapeConstraintLayout;
import sg.dalvadex.live.pkd.ShapeTextView;

public final class ButtonsBinding implements ViewBinding3 {
   public final ConstraintLayout root;
   public final ShapeTextView buttonPrimary;
   public final ShapeTextView buttonSecondary;
   public final ShapeTextView buttonTertiary;
   public final ShapeConstraintLayout shapeContainer;
   public final TextView messageText;

   /**
    * Only stores the given views, with no lookups or null checks, so callers must pass views that
    * are already resolved.
    */
   public ButtonsBinding(ConstraintLayout root
         , ShapeTextView buttonPrimary
         , ShapeTextView buttonSecondary
         , ShapeTextView buttonTertiary
         , ShapeConstraintLayout shapeContainer
         , TextView messageText) {
      this.root = root;
      this.buttonPrimary = buttonPrimary;
      this.buttonSecondary = buttonSecondary;
      this.buttonTertiary = buttonTertiary;
      this.shapeContainer = shapeContainer;
      this.messageText = messageText;
   }

   @Override
   public final View getRoot() {
      return root;
   }

}
