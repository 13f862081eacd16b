/*
 * BooleanSupplier that always returns its construction value, boxed; the selector uses it as the
 * FCM switch.
 */
package sg.cymeza.voicechat;

public final class ConstantFcmSupplier implements LbsStrategySelector.BooleanSupplier<Boolean> {
    public final boolean value;

    public ConstantFcmSupplier(boolean value) {
        this.value = value;
    }

    @Override
    public final Boolean get() {
        return this.value;
    }
}
