package sg.cymeza.voicechat;

/** The group-v1 setting sync that DispatchTask8 starts; its body is lost, so it logs. */
public final class SettingGroupSync {
    public static void sync() {
        LogFacade.info("SettingGroupSync", "sync group_v1 settings");
    }
}
