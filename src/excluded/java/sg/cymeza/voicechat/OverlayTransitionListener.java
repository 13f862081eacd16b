/*
 * Keeps an overlay view in the scene root's ViewGroupOverlay in step with a transition. On pause
 * the view is removed from the overlay. On resume, a view with no parent is added back; otherwise
 * the transition's animators are cancelled and every registered listener gets onTransitionCancel.
 * On end, tagView's save_overlay_view tag is cleared, the view leaves the overlay and the listener
 * unregisters itself.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import java.util.ArrayList;

public final class OverlayTransitionListener extends TransitionListenerBase {
    public final VisibilityTransition transition;
    public final ViewGroup sceneRoot;
    public final View overlayView;
    public final View tagView;

    public OverlayTransitionListener(VisibilityTransition transition, ViewGroup sceneRoot, View overlayView, View tagView) {
        this.transition = transition;
        this.sceneRoot = sceneRoot;
        this.overlayView = overlayView;
        this.tagView = tagView;
    }

    @Override
    public final void onTransitionResume() {
        View overlay = this.overlayView;
        // A view without a parent is attached nowhere, as after onTransitionPause, so it goes back
        // into the overlay.
        if (overlay.getParent() == null) {
            ((ViewGroupOverlay) ViewOverlayHelper.wrapOverlay(sceneRoot).overlay).add(overlay);
        } else {
            AnimationTransition anim = transition;
            ArrayList<Animator> animators = anim.animators;
            for (int i = animators.size() - 1; i >= 0; i--) {
                animators.get(i).cancel();
            }
            ArrayList<AnimationTransition.TransitionListener> listeners = anim.listeners;
            if (listeners != null && listeners.size() > 0) {
                // The loop iterates over a copy, so a listener that adds or removes listeners
                // during onTransitionCancel cannot change it.
                ArrayList listeners1 = (ArrayList) anim.listeners.clone();
                int size = listeners1.size();
                for (int i = 0; i < size; i++) {
                    ((AnimationTransition.TransitionListener) listeners1.get(i)).onTransitionCancel();
                }
            }
        }
    }

    @Override
    public final void onTransitionPause() {
        ((ViewGroupOverlay) ViewOverlayHelper.wrapOverlay(sceneRoot).overlay).remove(overlayView);
    }

    @Override
    public final void onTransitionEnd(AnimationTransition transition) {
        tagView.setTag(R.id.save_overlay_view, null);
        ((ViewGroupOverlay) ViewOverlayHelper.wrapOverlay(sceneRoot).overlay).remove(overlayView);
        // Unregistering stops this listener from getting further callbacks from the same
        // transition.
        transition.removeListener(this);
    }
}
