package sg.cymeza.voicechat;

/** The A/B config of the network layer: a value per config key, and whether the config is switched on. */
public interface ToggleableStringTransform {
    String transform(String configKey);

    boolean isEnabled();
}
