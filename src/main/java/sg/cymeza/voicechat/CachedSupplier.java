/*
 * Shared instance that creates one ValidityCheckFactory at construction and wraps it in a Guava
 * instance supplier. Every get returns that same object, cast to ValidityCheck.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class CachedSupplier implements Supplier2 {
    public static final CachedSupplier INSTANCE = new CachedSupplier();
    public final com.google.common.base.Supplier supplier;

    public CachedSupplier() {
        ValidityCheckFactory validityCheckFactory = new ValidityCheckFactory();
        this.supplier = Suppliers.ofInstance(validityCheckFactory);
    }

    @Override
    public final Object get() {
        return (ValidityCheck) this.supplier.get();
    }
}
