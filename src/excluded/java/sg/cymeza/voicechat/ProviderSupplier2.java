package sg.cymeza.voicechat;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ProviderSupplier2 implements ValueProvider3 {
    public static final ProviderSupplier2 INSTANCE;
    public static ConcurrentHashMap cache;

    @Override
    public Object get() {
        List keyList = ConfigKeys2.keys;
        // The cast fails if the supplier holds anything other than a UserSession.
        UserSession settings = (UserSession)MemoizedDeviceSupplier.INSTANCE.get();
        return settings.getSnapshot();
    }

    static {
        INSTANCE = new ProviderSupplier2();
    }
}
