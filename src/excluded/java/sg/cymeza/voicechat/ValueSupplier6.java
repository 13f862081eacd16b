/*
 * Singleton supplier whose get returns the value() of the FlagValues held by
 * FlagSupplierHolder.supplier, fetched anew on each call.
 */
package sg.cymeza.voicechat;

import java.util.List;

public final class ValueSupplier6 implements ValueProvider3, ValueSource {
    public static final MuteAudioOpCallback HOLDER = new MuteAudioOpCallback();
    public static final ValueSupplier6 INSTANCE = new ValueSupplier6();

    @Override
    public Object get() {
        List flagList = FlagListHolder.values;
        return ((FlagValues) FlagSupplierHolder.supplier.get()).value();
    }
}
