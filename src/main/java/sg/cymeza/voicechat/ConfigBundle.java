/*
 * Groups three dependencies in final fields set once by the constructor. The extension config is
 * accepted as ExtraClientInfoProviderImpl but stored as the wider ClientInfoProvider type.
 */
package sg.cymeza.voicechat;

public final class ConfigBundle {
    public final ActivityFinisher3 dependency3;
    public final ClientInfoProvider extensionConfig;
    public final AppConfigAccessor primaryConfig;

    public ConfigBundle(AppConfigAccessor primaryConfig, ExtraClientInfoProviderImpl extensionConfig, ActivityFinisher3 dependency3) {
        this.primaryConfig = primaryConfig;
        this.extensionConfig = extensionConfig;
        this.dependency3 = dependency3;
    }
}
