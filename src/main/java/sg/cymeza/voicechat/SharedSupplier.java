package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class SharedSupplier implements Supplier2 {

    public static final SharedSupplier INSTANCE = new SharedSupplier();

    public final com.google.common.base.Supplier supplier;

    public SharedSupplier() {
        supplier = Suppliers.ofInstance(new MeasurementLogFlag());
    }

    /**
     * Reads supplier.get() directly and casts it to MeasurementFlags; any other type throws
     * ClassCastException.
     */
    @Override
    public final Object get() {
        return (MeasurementFlags) supplier.get();
    }
}
