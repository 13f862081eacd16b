package sg.cymeza.voicechat;

import org.json.JSONObject;

import java.util.UUID;

/**
 * One settings update from the server for one settings id (its key), with the setting values and a fresh
 * token. Settings classes store the token as the version they applied, and skip updates whose token they have.
 */
public final class SettingsUpdate {
    public final String key;
    public final String settingsId;
    public final JSONObject values;
    public final JSONObject json;
    public final String token;
    public final String version;

    public SettingsUpdate(String key, JSONObject values) {
        this.key = key;
        this.settingsId = key;
        this.values = values;
        this.json = values;
        this.token = UUID.randomUUID().toString();
        this.version = this.token;
    }
}
