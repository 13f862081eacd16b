package sg.cymeza.voicechat;

import org.json.JSONObject;

/** The result of one settings pull for one business type and group: the values and the exposure flags. */
public final class SettingResponse {
    public boolean success;
    public String key;
    public String bizType;
    public String groupName;
    public SettingsUpdate data;
    public JSONObject extra;
    public SettingData settingsData;
}
