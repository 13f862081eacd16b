/*
 * Holds an eagerly created singleton INSTANCE and a static ConcurrentHashMap field, which is not
 * assigned here and so starts as null.
 */
package sg.cymeza.voicechat;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ProviderSupplier2 {
    public static final ProviderSupplier2 INSTANCE;
    public static ConcurrentHashMap cache;
    static {
        INSTANCE = new ProviderSupplier2();
    }
}
