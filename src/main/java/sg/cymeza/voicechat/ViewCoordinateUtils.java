/*
 * Builds a matrix that maps a view's local coordinates into those of a given ancestor by recursing
 * up the parent chain.
 */
package sg.cymeza.voicechat;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

public final class ViewCoordinateUtils {
    public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    public static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();

    public static void mapToAncestorMatrix(ViewParent viewParent, View view, Matrix currentMatrix) {
        Object parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            // Recursion stops at the target ancestor or at a parent that is not a View. Outer
            // levels are therefore applied first, and each view's own offset and transform after
            // its parent's scroll.
            if (parent != viewParent) {
                mapToAncestorMatrix(viewParent, parentView, currentMatrix);
                currentMatrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
            }
        }
        // The target ancestor's own scroll is never subtracted, because only intermediate parents
        // go through the branch above.
        currentMatrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            currentMatrix.preConcat(view.getMatrix());
        }
    }
}
