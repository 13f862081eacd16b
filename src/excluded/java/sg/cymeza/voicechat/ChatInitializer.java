/*
 * Builds a transition set with sequential switched off, then adds a fade, a bounds transition and
 * a second fade.
 */
package sg.cymeza.voicechat;

public final class ChatInitializer extends TransitionSet2 {

    public ChatInitializer() {
        super();
        this.sequential = false;
        addChildTransition(new FadeTransition(2));
        addChildTransition(new BoundsTransition());
        addChildTransition(new FadeTransition(1));
    }
}
