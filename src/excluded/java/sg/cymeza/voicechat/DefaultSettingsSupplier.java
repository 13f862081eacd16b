/*
 * Returns the current settings on each call by reading them through the shared
 * SettingsSupplierHolder supplier, reached through the one INSTANCE.
 */
package sg.cymeza.voicechat;

import java.util.List;

public final class DefaultSettingsSupplier implements ValueProvider3 {
    public static final DefaultSettingsSupplier INSTANCE = new DefaultSettingsSupplier();

    @Override
    public final Object get() {
        List keys = SettingsRegistry.keys;
        // The supplier is looked up on every call, so a replaced supplier takes effect on the next
        // get.
        return ((SettingsSource) SettingsSupplierHolder.supplier.get()).read();
    }
}
