package sg.cymeza.voicechat;

/** Settings of the stat SDK: the provider of the common event info and the SDK's switch settings. */
public interface SdkSettings {
    BaseInfoProvider getConfig();

    ChatSettings getSettings();
}
