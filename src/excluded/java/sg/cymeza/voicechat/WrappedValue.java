/*
 * Holds one fixed SelfReturningNode as a CancellableValue that is never cancelled. getValue
 * returns it as given, and toString keeps the default Object form.
 */
package sg.cymeza.voicechat;

public final class WrappedValue implements CancellableValue {
    public final SelfReturningNode value;

    public WrappedValue(SelfReturningNode selfReturningNode) {
        this.value = selfReturningNode;
    }

    @Override
    public final SelfReturningNode getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }
}
