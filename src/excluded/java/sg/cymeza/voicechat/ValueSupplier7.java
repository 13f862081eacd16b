/*
 * Singleton ValueProvider3 whose get returns the measurement of the MeasurementConfig from
 * MeasurementConfigHolder's supplier.
 */
package sg.cymeza.voicechat;

import java.util.List;

public final class ValueSupplier7 implements ValueProvider3 {
    public static final ValueSupplier7 INSTANCE = new ValueSupplier7(0);

    public ValueSupplier7() {
        Object defaults = MeasurementFlags.DEFAULTS;
    }

    @Override
    public Object get() {
        List listeners = Callbacks.listeners;
        // The supplier is consulted on every call, not cached here.
        return ((MeasurementConfig) MeasurementConfigHolder.supplier.get()).getMeasurement();
    }

    public ValueSupplier7(int i) {
    }
}
