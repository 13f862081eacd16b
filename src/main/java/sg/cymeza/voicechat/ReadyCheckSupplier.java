package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

/**
 * Singleton. Holds Suppliers.ofInstance of a new AppBackgroundFlag; get returns it as a ReadyCheck.
 */
public final class ReadyCheckSupplier implements Supplier2 {

    public static final ReadyCheckSupplier INSTANCE = new ReadyCheckSupplier();

    public final com.google.common.base.Supplier supplier;

    public ReadyCheckSupplier() {
        AppBackgroundFlag flag = new AppBackgroundFlag();
        this.supplier = Suppliers.ofInstance(flag);
    }

    @Override
    public final Object get() {
        return (ReadyCheck) this.supplier.get();
    }
}
