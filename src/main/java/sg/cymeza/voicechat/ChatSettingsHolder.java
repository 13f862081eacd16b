/*
 * A static holder for chat settings flags. getFactory returns the override when one is set and the
 * shared default factory otherwise. isActive builds on that choice, and isEnabled reads a room
 * input flag that is loaded lazily from the settings on first use.
 */
package sg.cymeza.voicechat;

public final class ChatSettingsHolder {
    public static final DefaultSettingsFactory defaultFactory = new DefaultSettingsFactory();
    public static boolean enabled;
    public static boolean flag;
    public static volatile boolean isForeground;
    public static SdkSettings override;
    /** Whether room chat input skips adjustResize, read from the settings once. */
    public static final kotlin.Lazy<Boolean> lazyFlag =
            kotlin.LazyKt.lazy(() -> sg.dalvadex.live.abconfig.RotyLiveSettings.INSTANCE.disableRoomChatResizeInput());

    public static boolean isEnabled() {
        return lazyFlag.getValue();
    }

    public static boolean isActive() {
        // flag short-circuits, so no settings object is built when it is true. Otherwise the
        // default factory returns a new DefaultChatSettings on each call.
        return flag || getFactory().getSettings().isEnabled();
    }

    public static SdkSettings getFactory() {
        SdkSettings sdkSettings = override;
        return sdkSettings != null ? sdkSettings : defaultFactory;
    }

    public static final class DefaultSettingsFactory extends BaseSdkSettings {
        @Override
        public final ChatSettings getSettings() {
            return new DefaultChatSettings();
        }
    }
}
