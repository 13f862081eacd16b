/*
 * Callback that receives a SettingsUpdate through updateSettings.
 */
package sg.cymeza.voicechat;

public interface SettingsListener {
    void updateSettings(SettingsUpdate settings);
}
