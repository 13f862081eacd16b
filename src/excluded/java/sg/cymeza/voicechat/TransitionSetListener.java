/*
 * Listens to a framework transition. When the transition starts, each non-null transition object
 * it holds goes to TransitionImpl.excludeTargets with its own target list and null. When the
 * transition ends, the listener removes itself. Cancel, pause and resume do nothing, so only the
 * end callback detaches it.
 */
package sg.cymeza.voicechat;

import android.transition.Transition;

import java.util.ArrayList;

public final class TransitionSetListener implements Transition.TransitionListener {
    public final TransitionImpl transitionHelper;
    public final Object exitTransition;
    public final ArrayList exitTargets;
    public final Object sharedTransition;
    public final ArrayList sharedTargets;
    public final Object enterTransition;
    public final ArrayList enterTargets;

    /**
     * Arguments arrive enter-first, then exit; the shared transition and its targets are set to
     * null.
     */
    public TransitionSetListener(TransitionImpl impl, Object enterTransition, ArrayList enterTargets, Object exitTransition, ArrayList exitTargets) {
        this.transitionHelper = impl;

        this.enterTransition = enterTransition;
        this.enterTargets = enterTargets;
        this.sharedTransition = null;
        this.sharedTargets = null;
        this.exitTransition = exitTransition;
        this.exitTargets = exitTargets;
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Removing itself here keeps a later run of the same transition from repeating the
        // exclusions.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }

    @Override
    public void onTransitionStart(Transition transition) {
        Object object = this.enterTransition;
        if (object != null) {
            this.transitionHelper.excludeTargets(object,this.enterTargets,null);
        }
        object = this.sharedTransition;

        if (object != null) {
            this.transitionHelper.excludeTargets(object,this.sharedTargets,null);
        }

        object = this.exitTransition;

        if (object != null) {
            this.transitionHelper.excludeTargets(object,this.exitTargets,null);
        }


    }
}
