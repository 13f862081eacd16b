package sg.cymeza.voicechat;

/** Stat SDK settings with no app info configured and the default switch settings; subclasses supply their own. */
public abstract class BaseSdkSettings implements SdkSettings {
    private final BaseInfoProvider unsetProvider = new BaseInfoProvider() {
    };

    @Override
    public BaseInfoProvider getConfig() {
        return unsetProvider;
    }

    @Override
    public ChatSettings getSettings() {
        return new DefaultChatSettings();
    }
}
