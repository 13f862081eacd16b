package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

/**
 * Singleton holder that exposes a shared {@link HeldService} through a Guava supplier.
 */
public final class LazyInstanceHolder implements Supplier2 {

    /** Singleton instance of this holder */
    public static final LazyInstanceHolder instance = new LazyInstanceHolder();
    public final com.google.common.base.Supplier supplier;

    /**
     * Constructs the holder with a supplier wrapping a new {@link DefaultHeldService}.
     */
    public LazyInstanceHolder() {
        // The delegate is built once per holder in the constructor. The static instance therefore
        // shares a single delegate.
        DefaultHeldService delegate = new DefaultHeldService();
        this.supplier = Suppliers.ofInstance(delegate);
    }

    @Override
    public final Object get() {
        return (HeldService) supplier.get();
    }
}
