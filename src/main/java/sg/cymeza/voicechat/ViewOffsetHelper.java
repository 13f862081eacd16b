/*
 * Moves a view so its top sits targetTopOffset below layoutTop and its left returns to layoutLeft.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewOffsetHelper {
   public int layoutLeft;
   public int layoutTop;
   public final View view;
   public int targetTopOffset;

   public ViewOffsetHelper(View view) {
      this.view = view;
   }

   public final void applyOffsets() {
      int topOffset = this.targetTopOffset;
      View view = this.view;
      // With layoutTop 100, current top 130 and target 20, the shift is -10, leaving the top at
      // 120.
      topOffset -= view.getTop() - this.layoutTop;
      ViewCompat.offsetTopAndBottom(view, topOffset);
      int leftOffset = -(view.getLeft() - this.layoutLeft);
      ViewCompat.offsetLeftAndRight(view, leftOffset);
   }
}
