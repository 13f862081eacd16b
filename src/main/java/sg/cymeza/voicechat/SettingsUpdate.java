package sg.cymeza.voicechat;

import org.json.JSONObject;

/** One settings update from the server: its version token and the setting values, for the default settings id. */
public final class SettingsUpdate {
    public final String version;
    public final JSONObject values;
    public final String settingsId;

    public SettingsUpdate(String version, JSONObject values) {
        this.version = version;
        this.values = values;
        this.settingsId = "";
    }
}
