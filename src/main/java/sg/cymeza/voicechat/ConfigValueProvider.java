/*
 * Singleton provider whose get reads the current flag values from FlagSupplierHolder's supplier,
 * narrows readValue to int and returns it boxed.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;

import java.util.List;

public final class ConfigValueProvider implements ValueProvider3 {
    public static final ConfigValueProvider instance = new ConfigValueProvider();
    public static BroadcastReceiver receiver = null;

    @Override
    public Object get() {
        List providers = FlagRegistry.providers;
        return (int) ((FlagValues) FlagSupplierHolder.supplier.get()).readValue();
    }
}
