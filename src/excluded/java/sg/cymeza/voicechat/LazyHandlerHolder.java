/*
 * Holds one process-wide StateFlagsFactory, created when the class loads. It is served through a
 * Guava supplier, and get casts the supplied object to StateFlags.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class LazyHandlerHolder implements Supplier2 {
    public static final LazyHandlerHolder INSTANCE = new LazyHandlerHolder();
    public final com.google.common.base.Supplier supplier;

    public LazyHandlerHolder() {
        StateFlagsFactory factory = new StateFlagsFactory();
        // Suppliers.ofInstance returns this same factory object on every get, so all callers share
        // one state object.
        this.supplier = Suppliers.ofInstance(factory);
    }

    // Fails if the supplied value is null, otherwise always true.
    public static boolean isAvailable() {
        ((StateFlags) INSTANCE.get()).getClass();
        return true;
    }

    @Override // Supplier2
    public final Object get() {
        return (StateFlags) this.supplier.get();
    }
}
