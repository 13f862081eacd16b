/*
 * View binding that holds a ConstraintLayout root and one TextView. getView returns the root
 * layout, not the text view.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemViewHolder14 implements ViewBinding3 {
   public final ConstraintLayout rootView;
   public final TextView textView;

   public ItemViewHolder14(TextView textView, ConstraintLayout rootView) {
      this.rootView = rootView;
      this.textView = textView;
   }

   @Override
   public final View getView() {
      return this.rootView;
   }
}
