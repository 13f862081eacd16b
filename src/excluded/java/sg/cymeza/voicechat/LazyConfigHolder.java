/*
 * Exposes one shared Supplier2 whose get returns the object held by a Guava supplier, which wraps
 * a ConfigFactory built when the holder is constructed.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class LazyConfigHolder implements Supplier2 {
    public static final LazyConfigHolder instance = new LazyConfigHolder();
    public final com.google.common.base.Supplier supplier = Suppliers.ofInstance(new ConfigFactory());

    public LazyConfigHolder() {
    }

    /**
     * Calls get on the shared instance only for its effect, and returns true whenever that call
     * does not throw.
     */
    public static boolean isReady() {
        instance.get();
        return true;
    }

    @Override // sg.cymeza.voicechat.Supplier2
    public Object get() {
        return (LazyConfig) this.supplier.get();
    }
}
