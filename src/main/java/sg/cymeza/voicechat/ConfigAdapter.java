/*
 * Presents a ChatConfig through the DefaultVestBagConfig API: the config string is its
 * primaryName, and the switch is 1 when isEnabled, else 0.
 */
package sg.cymeza.voicechat;

public final class ConfigAdapter extends DefaultVestBagConfig {
    public final ChatConfig config;
    public ConfigAdapter(ChatConfig chatConfig) {
        this.config = chatConfig;
    }
    @Override
    public final String getConfigStr() {
        return this.config.primaryName;
    }
    @Override
    public final int getSwitch() {
        return this.config.isEnabled ? 1 : 0;
    }
}
