package sg.cymeza.voicechat;

/** Handles the settings pulled for one business type and group. */
public interface SettingListener {
    void onSettingChanged(SettingResponse response);
}
