/*
 * Supplier that returns a new SuppliedObject on every get call.
 */
package sg.cymeza.voicechat;

public final class ObjectFactory2
implements Supplier2 {

    @Override
    public final Object get() {
        return new SuppliedObject();
    }
}
