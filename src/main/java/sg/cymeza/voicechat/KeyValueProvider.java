/*
 * Exposes a string key and a string value through two getters.
 */
package sg.cymeza.voicechat;

public interface KeyValueProvider {
    String getKey();

    String getValue();
}
