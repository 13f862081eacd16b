/*
 * Supplies one shared DefaultAvailability object through a Guava instance supplier, exposed
 * through a static singleton.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class LazySupplierHolder implements Supplier2 {
    public static final LazySupplierHolder INSTANCE = new LazySupplierHolder();
    public final com.google.common.base.Supplier supplier;

    public LazySupplierHolder() {
        DefaultAvailability availability = new DefaultAvailability();
        // ofInstance keeps this one object, so every get returns the same instance rather than
        // building a new one.
        this.supplier = Suppliers.ofInstance(availability);
    }

    @Override
    public final Object get() {
        return (Availability) this.supplier.get();
    }
}
