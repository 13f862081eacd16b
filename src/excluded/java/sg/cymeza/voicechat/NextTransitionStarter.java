/*
 * Chains two transitions. Attached as a listener to one transition, it plays next when that one
 * ends and then detaches itself, so each registration fires at most once.
 */
package sg.cymeza.voicechat;

public final class NextTransitionStarter extends TransitionListenerAdapter {
    public final AnimationTransition next;

    public NextTransitionStarter(AnimationTransition animationTransition) {
        this.next = animationTransition;
    }

    @Override
    public final void onTransitionEnd(AnimationTransition animationTransition) {
        this.next.playTransition();
        animationTransition.removeListener(this);
    }
}
