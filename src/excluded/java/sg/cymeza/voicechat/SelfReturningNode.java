/*
 * A LinkedListHead that is also an IncompleteState which always reports ready and returns itself
 * as its own state; toString defers to the list head.
 */
package sg.cymeza.voicechat;

public final class SelfReturningNode extends LinkedListHead implements IncompleteState {
    @Override
    public final String toString() {
        return super.toString();
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final SelfReturningNode self() {
        return this;
    }
}
