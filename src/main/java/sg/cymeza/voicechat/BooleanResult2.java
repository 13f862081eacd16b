/*
 * Supplies a boolean fixed at construction, boxing it on every get call.
 */
package sg.cymeza.voicechat;

public final class BooleanResult2 implements LbsStrategySelector.BooleanSupplier<Boolean> {
    public final boolean value;

    public BooleanResult2(boolean z) {
        this.value = z;
    }

    @Override // sg.cymeza.voicechat.LbsStrategySelector.BooleanSupplier
    public final Boolean get() {
        return Boolean.valueOf(this.value);
    }
}
