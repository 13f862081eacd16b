/*
 * BooleanSupplier that always returns its construction value, boxed; the LBS selector uses it as
 * the WebSocket switch.
 */
package sg.cymeza.voicechat;

public final class ConstantWebSocketSupplier implements LbsStrategySelector.BooleanSupplier<Boolean> {
    public final boolean value;

    public ConstantWebSocketSupplier(boolean value) {
        this.value = value;
    }

    @Override
    public final Boolean get() {
        return this.value;
    }
}
