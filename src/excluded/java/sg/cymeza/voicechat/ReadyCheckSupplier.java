package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

/**
 * Singleton. Holds a Suppliers.y built around a new AppBackgroundFlag, and get returns its z field
 * cast to ReadyCheck.
 */
public final class ReadyCheckSupplier implements Supplier2 {

    public static final ReadyCheckSupplier INSTANCE = new ReadyCheckSupplier();

    public final Suppliers.y supplier;

    public ReadyCheckSupplier() {
        AppBackgroundFlag flag = new AppBackgroundFlag();
        this.supplier = new Suppliers.y<>(flag);
    }

    @Override
    public final Object get() {
        return (ReadyCheck) this.supplier.z;
    }
}
