/*
 * Shares one MeasurementFlags object created with the singleton. Guava's Suppliers.ofInstance
 * returns that same object on every get, which then casts it to MeasurementConfig.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class MemoizedDeviceSupplier implements Supplier2 {
    public static final MemoizedDeviceSupplier INSTANCE = new MemoizedDeviceSupplier();
    public final com.google.common.base.Supplier memoizedSupplier;

    public MemoizedDeviceSupplier() {
        this.memoizedSupplier = Suppliers.ofInstance(new MeasurementFlags());
    }

    @Override
    public final Object get() {
        return (MeasurementConfig) this.memoizedSupplier.get();
    }
}
