/*
 * Propagation subclass that adds no members of its own; setEpicenterBounds installs it on a
 * transition.
 */
package sg.cymeza.voicechat;

public final class EmptyTransitionListener extends AnimationTransition.Propagation {
}
