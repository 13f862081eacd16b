/*
 * Supplies Boolean true, boxed, from every call to get.
 */
package sg.cymeza.voicechat;

public final class TrueSupplier implements ValueSupplier {
    @Override
    public final Object get() {
        return true;
    }
}
