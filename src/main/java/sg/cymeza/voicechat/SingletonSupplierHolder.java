/*
 * Shared supplier whose get yields the one DisableFirebaseIdFlag instance created when the holder
 * is built, cast to ReadyCheck2, which that class must implement.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class SingletonSupplierHolder implements Supplier2 {

    public static final SingletonSupplierHolder INSTANCE = new SingletonSupplierHolder();
    public final com.google.common.base.Supplier memoizedSupplier = Suppliers.ofInstance(new DisableFirebaseIdFlag());

    @Override
    public final Object get() {
        return (ReadyCheck2) this.memoizedSupplier.get();
    }
}
