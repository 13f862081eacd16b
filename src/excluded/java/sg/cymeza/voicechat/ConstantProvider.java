/*
 * Supplies a fixed value: mapResult ignores the runtime it is given and always returns the object
 * passed to the constructor.
 */
package sg.cymeza.voicechat;

public final class ConstantProvider implements TracedSuspend {
    public final Object value;

    public ConstantProvider(Object value) {
        this.value = value;
    }

    @Override
    public final Object mapResult(ComponentRuntime componentRuntime) {
        return this.value;
    }
}
