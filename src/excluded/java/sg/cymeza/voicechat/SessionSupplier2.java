package sg.cymeza.voicechat;

import java.util.List;

public final class SessionSupplier2 implements ValueProvider3 {
    public static final SessionSupplier2 INSTANCE = new SessionSupplier2();

    @Override
    public final Object get() {
        // reading the registry makes sure its class is initialized
        List flags = FlagRegistry.flags;
        return ((MetricsSnapshot) MetricsHolder.snapshot.get()).getFirstTimestamp();
    }
}
