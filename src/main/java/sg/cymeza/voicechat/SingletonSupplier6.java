/*
 * Shared supplier that creates one SfmcFlags when the class loads. Every get() returns that same
 * object cast to SdkConfig.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class SingletonSupplier6 implements Supplier2 {
    public static final SingletonSupplier6 INSTANCE = new SingletonSupplier6();
    public final com.google.common.base.Supplier supplier;

    public SingletonSupplier6() {
        this.supplier = Suppliers.ofInstance(new SfmcFlags());
    }

    @Override
    public final Object get() {
        return (SdkConfig) this.supplier.get();
    }
}
