package sg.cymeza.voicechat;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

public final class ViewMatrixUtils {
   public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
   public static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();

   /**
    * Pre-multiplies the view-to-ancestor transform into matrix. Recursing first applies outer
    * parents last.
    */
   public static void mapMatrixToAncestor(ViewParent ancestor, View view, Matrix matrix) {
      ViewParent parent = view.getParent();
      // Stops at the ancestor or a non-View parent; the ancestor's own scroll is never applied.
      if (parent instanceof View && parent != ancestor) {
         View parentView = (View)parent;
         mapMatrixToAncestor(ancestor, parentView, matrix);
         matrix.preTranslate((float)(-parentView.getScrollX()), (float)(-parentView.getScrollY()));
      }

      matrix.preTranslate((float)view.getLeft(), (float)view.getTop());
      if (!view.getMatrix().isIdentity()) {
         matrix.preConcat(view.getMatrix());
      }
   }
}
