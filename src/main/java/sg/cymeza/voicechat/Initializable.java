package sg.cymeza.voicechat;

/**
 * A component that initializes itself from a config source.
 */
public interface Initializable {

    /**
     * @param source the config source.
     */
    void initialize(ConfigSource<?> source);
}
