/*
 * Immutable StateContract that holds only an active flag; getState always returns null.
 */
package sg.cymeza.voicechat;

public final class EmptyState implements StateContract {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final SelfReturningNode getState() {
        return null;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final String toString() {
        // Prints Empty{Active} when active and Empty{New} otherwise.
        return "Empty{" + (this.isActive() ? "Active" : "New") + '}';
    }
}
