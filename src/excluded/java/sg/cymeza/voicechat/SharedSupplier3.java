/*
 * Supplies one fixed StoreFlags object: the constructor creates it once, and Suppliers.ofInstance
 * returns that same object from every get, cast to FeatureFlag.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class SharedSupplier3 implements Supplier2 {
    public static final SharedSupplier3 INSTANCE = new SharedSupplier3();
    public final com.google.common.base.Supplier supplier;

    public SharedSupplier3() {
        StoreFlags storeFlags = new StoreFlags();
        this.supplier = Suppliers.ofInstance(storeFlags);
    }

    @Override
    public final Object get() {
        return (FeatureFlag)this.supplier.get();
    }
}
