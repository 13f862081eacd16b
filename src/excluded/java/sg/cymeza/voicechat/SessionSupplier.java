/*
 * On each get() call, returns the session flag of the ConfigFlags value held by LazyConfigHolder;
 * INSTANCE is the shared instance to use.
 */
package sg.cymeza.voicechat;

import java.util.List;

public final class SessionSupplier implements ValueProvider3 {

    public static final SessionSupplier INSTANCE = new SessionSupplier();

    @Override
    public final Object get() {
        List list = Callbacks.list;
        // The lazily held value is cast to ConfigFlags, so it must be of that type or the call
        // fails with a ClassCastException.
        return ((ConfigFlags) LazyConfigHolder.instance.get()).getSessionFlag();
    }
}
