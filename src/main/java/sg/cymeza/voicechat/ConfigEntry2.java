/*
 * Immutable holder for a key, a value and a DownloadListener2 stored as options. The constructor
 * takes the value before the listener.
 */
package sg.cymeza.voicechat;

public final class ConfigEntry2 {
    public final String key;
    public final DownloadListener2 options;
    public final String value;

    public ConfigEntry2(String key, String value, DownloadListener2 downloadListener2) {
        this.key = key;
        this.value = value;
        this.options = downloadListener2;
    }
}
