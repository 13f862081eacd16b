/*
 * Shared supplier whose get returns the one FlaggedImpl created along with INSTANCE, since
 * Suppliers.ofInstance hands back the same object on every call.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class SingletonSupplier implements Supplier2 {
    public static final SingletonSupplier INSTANCE;
    public final com.google.common.base.Supplier<Flagged> supplier;
    
    static {
        INSTANCE = new SingletonSupplier();
    }
    
    public SingletonSupplier() {
        this.supplier = Suppliers.<Flagged>ofInstance(new FlaggedImpl());
    }
    
    @Override
    public final Object get() {
        return (Flagged)this.supplier.get();
    }
    
    /**
     * Returns true on every call; fetching the instance throws only if it is null.
     */
    public static boolean isReady() {
        ((Flagged)SingletonSupplier.INSTANCE.get()).getClass();
        return true;
    }
}
