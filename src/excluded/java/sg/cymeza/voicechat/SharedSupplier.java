package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class SharedSupplier implements Supplier2 {

    public static final SharedSupplier INSTANCE = new SharedSupplier();

    public final Suppliers.y supplier;

    public SharedSupplier() {
        supplier = new Suppliers.y<>(new MeasurementLogFlag());
    }

    /**
     * Reads supplier.z directly and casts it to MeasurementFlags; any other type throws
     * ClassCastException.
     */
    @Override
    public final Object get() {
        return (MeasurementFlags) supplier.z;
    }
}
