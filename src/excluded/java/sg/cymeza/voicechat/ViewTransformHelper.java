/*
 * Each override forwards straight to one View call, except elevation, which goes to
 * TransitionVisibilityUtil with the elevation argument first.
 */
package sg.cymeza.voicechat;

import android.graphics.Matrix;
import android.view.View;

/**
 * View helper that works through the View's own matrix, transition alpha and
 * bounds methods.
 */
public final class ViewTransformHelper extends ViewElevationHelper {

    /**
     * {@inheritDoc}
     */
    @Override
    public final void transformToLocal(View view, Matrix matrix) {
        // Rewrites the given matrix in place, from parent coordinates into this view's local
        // space.
        view.transformMatrixToLocal(matrix);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void transformToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setAlpha(View view, float alpha) {
        // Transition alpha is kept apart from the view's normal alpha, so a transition can fade
        // the view without touching it.
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final float getAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setElevation(int finalElevation, View view) {
        TransitionVisibilityUtil.setElevation(finalElevation, view);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setBounds(View view, int left, int top, int right, int bottom) {
        // Sets all four edges at once, without requesting layout.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
