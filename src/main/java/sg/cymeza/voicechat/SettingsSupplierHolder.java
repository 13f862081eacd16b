/*
 * Shared holder whose get returns the same MeasurementFlags2 instance on every call, created once
 * when the holder is built and cast to SettingsValue.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class SettingsSupplierHolder implements Supplier2 {
    public static final SettingsSupplierHolder INSTANCE = new SettingsSupplierHolder();
    public final com.google.common.base.Supplier supplier = Suppliers.ofInstance(new MeasurementFlags2());

    public SettingsSupplierHolder() {
    }

    @Override
    public final Object get() {
        return (SettingsValue) this.supplier.get();
    }
}
