/*
 * Supplies, through its shared INSTANCE, whether the Flagged object from
 * SingletonSupplier.INSTANCE reports isEnabled, returning the boolean boxed as an Object.
 */
package sg.cymeza.voicechat;

import java.util.List;

public final class ProviderSupplier implements ValueProvider3 {
    public static final ProviderSupplier INSTANCE = new ProviderSupplier();

    @Override
    public final Object get() {
        List registered = Callbacks.registered;
        return ((Flagged) SingletonSupplier.INSTANCE.get()).isEnabled();
    }
}
