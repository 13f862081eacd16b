/*
 * Supplies the shared EventStoreConfig and refuses to hand out null.
 */
package sg.cymeza.voicechat;

public final class NonNullProvider implements Module {

    public NonNullProvider() {
    }

    @Override
    public final Object get() {
        // The value is read on each call, so a later change to EventStoreConfigValues.config is
        // seen.
        EventStoreConfig value = EventStoreConfigValues.config;
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    /**
     * INSTANCE is created when InstanceHolder is first initialized.
     */
    public static final class InstanceHolder {
        public static final NonNullProvider INSTANCE = new NonNullProvider();
    }
}
