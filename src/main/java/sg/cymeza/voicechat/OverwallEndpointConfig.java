package sg.cymeza.voicechat;

import android.content.SharedPreferences;

/**
 * The overwall config url and server address the remote config hands to the Titan SDK; set both,
 * then commit stores them in the "titan_overwall" prefs for the overwall link.
 */
public final class OverwallEndpointConfig {
    private String overwallUrl = "";
    private String overwallAddress = "";

    public void setOverwallUrl(String url) {
        this.overwallUrl = url == null ? "" : url;
    }

    public void setOverwallAddress(String address) {
        this.overwallAddress = address == null ? "" : address;
    }

    public String getOverwallUrl() {
        return overwallUrl;
    }

    public String getOverwallAddress() {
        return overwallAddress;
    }

    public void commit() {
        MMKVFactory.getPrefs("titan_overwall").edit().putString("overwall_url", overwallUrl).putString("overwall_address", overwallAddress).apply();
    }
}
