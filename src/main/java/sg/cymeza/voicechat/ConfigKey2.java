/*
 * Holds one string key on top of BooleanProvider.
 */
package sg.cymeza.voicechat;

public class ConfigKey2 extends BooleanProvider {

    public final String key;

    public ConfigKey2(String key) {

        this.key = key;
    }

}
