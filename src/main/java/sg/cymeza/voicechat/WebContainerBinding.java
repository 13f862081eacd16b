/*
 * Binds the web container layout. bind finds the fl_web child under the root and wraps both views,
 * and getRoot returns that root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebContainerBinding implements ViewBinding3 {
   @NonNull
   public final ConstraintLayout root;
   @NonNull
   public final FrameLayout flWeb;

   public WebContainerBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout flWeb) {
      this.root = root;
      this.flWeb = flWeb;
   }

   @NonNull
   public static WebContainerBinding bind(@NonNull View rootView) {
      FrameLayout fl_web = (FrameLayout)LiveReportHelper.findChildViewById(R.id.fl_web, rootView);
      // A missing child is reported with its resource name rather than a bare id, and no binding
      // is returned.
      if (fl_web == null) {
         String resourceName = rootView.getResources().getResourceName(R.id.fl_web);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      // The root view itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WebContainerBinding( (ConstraintLayout)rootView, fl_web);
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.root;
   }
}
