/*
 * Fades a view between two alpha values with an ObjectAnimator on
 * ViewBoundsUtils.translationAlphaProperty, and stores the view's current alpha under
 * android:fade:transitionAlpha when start values are captured. During a run, the nested listener
 * puts the view on a hardware layer if the view had none and the helper supports it. At the end
 * the listener sets alpha back to 1 and removes that layer.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import androidx.core.view.ViewCompat;

public final class FadeTransition extends BaseTransition {

    public static final class FadeAnimatorListener extends AnimatorListenerAdapter {
        /**
         * True only when this listener switched the view to a hardware layer, so onAnimationEnd
         * undoes only its own change.
         */
        public boolean layoutChanged;
        public final View view;

        @Override
        public void onAnimationStart(Animator animator) {
            if (ViewCompat.layerHelper.supports(this.view) && this.view.getLayerType() == 0) {
                this.layoutChanged = true;
                this.view.setLayerType(2, null);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Alpha goes back to 1 whatever end value the animator targeted.
            ViewBoundsUtils.impl.setAlpha(this.view, 1.0f);
            if (this.layoutChanged) {
                this.view.setLayerType(0, null);
            }
        }

        public FadeAnimatorListener(View view2) {
            this.view = view2;
        }
    }

    public FadeTransition(int i) {
        this.mode = i;
    }

    public final ObjectAnimator createAnimator(View view, float f, float f2) {
        // Equal start and end alphas need no animation, so the caller gets null.
        if (f == f2) {
            return null;
        }
        // The start alpha is set first because ofFloat receives only the end value and takes its
        // start from the property's current value.
        ViewBoundsUtils.impl.setAlpha(view, f);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, ViewBoundsUtils.translationAlphaProperty, f2);
        ofFloat.addListener(new FadeAnimatorListener(view));
        addListener(new FadeRecord(view));
        return ofFloat;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        BaseTransition.captureBaseValues(transitionValues);
        transitionValues.values.put("android:fade:transitionAlpha", Float.valueOf(ViewBoundsUtils.impl.getAlpha(transitionValues.view)));
    }
}
