/*
 * Shared singleton whose get returns the one Checkable2Factory created in the constructor, held by
 * a Guava Suppliers.ofInstance supplier and cast to Checkable2.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class SupplierHolder implements Supplier2 {
    public static final SupplierHolder INSTANCE = new SupplierHolder();
    public final com.google.common.base.Supplier supplier;

    public SupplierHolder() {
        Checkable2Factory supplierSource = new Checkable2Factory();
        this.supplier = Suppliers.ofInstance(supplierSource);
    }

    @Override
    public final Object get() {
        return (Checkable2) this.supplier.get();
    }
}
