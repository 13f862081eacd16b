/*
 * Process-wide singleton whose get returns one fixed ValueSupplierFactory instance cast to
 * ValueSupplier4.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class CapabilityHolder implements Supplier2 {
    public static final CapabilityHolder instance = new CapabilityHolder();
    public final com.google.common.base.Supplier supplier;

    public CapabilityHolder() {
        ValueSupplierFactory valueSupplierFactory = new ValueSupplierFactory();
        this.supplier = Suppliers.ofInstance(valueSupplierFactory);
    }

    public static boolean isEnabled() {
        ((ValueSupplier4) instance.get()).getClass();
        // Returns true whenever the lookup succeeds; the get above only throws if the stored
        // object is not a ValueSupplier4.
        return true;
    }

    @Override
    public final Object get() {
        return (ValueSupplier4) this.supplier.get();
    }
}
