/*
 * Each instance, including the shared INSTANCE, wraps one ValueFactory made in its constructor;
 * get() returns that same object every time, cast to ValueHolder.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class SingletonSupplier4 implements Supplier2 {

    public static final SingletonSupplier4 INSTANCE = new SingletonSupplier4();
    public final com.google.common.base.Supplier supplier;

    public SingletonSupplier4() {
        com.google.common.base.Supplier s = Suppliers.ofInstance(new ValueFactory());
        this.supplier = s;
    }


    @Override
    public final Object get() {
        return (ValueHolder) this.supplier.get();
    }
}
