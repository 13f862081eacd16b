/*
 * Holds one supplier built with Suppliers.ofInstance, so every get hands back the same
 * StateQuerySupplier created at class load, cast to StateQuery. isEnabled returns true whatever
 * get yields.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Suppliers;

public final class CachedSettingsHolder implements OldSupplier {
    public static final CachedSettingsHolder INSTANCE = new CachedSettingsHolder();
    public final com.google.common.base.Supplier supplier = Suppliers.ofInstance(new StateQuerySupplier());

    public CachedSettingsHolder() {
    }

    public static boolean isEnabled() {
        // Loads the cached settings before reporting the flag.
        INSTANCE.get();
        return true;
    }

    @Override
    public final Object get() {
        return (StateQuery) supplier.get();
    }
}
