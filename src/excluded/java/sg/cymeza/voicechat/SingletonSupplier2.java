/*
 * Hands out one ThemeHolder. The static instance holds a Guava supplier fixed to a single
 * ThemeHolderFactory, and get returns that same object cast to ThemeHolder.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class SingletonSupplier2 implements Supplier2 {
    public static final SingletonSupplier2 instance = new SingletonSupplier2();
    public final com.google.common.base.Supplier supplier = Suppliers.ofInstance(new ThemeHolderFactory());

    public SingletonSupplier2() {
    }

    @Override
    public final Object get() {
        return (ThemeHolder) this.supplier.get();
    }
}
