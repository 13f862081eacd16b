package sg.cymeza.voicechat;

/**
 * Supplies a boolean flag.
 */
public interface FlagSource {

    /**
     * @return whether the flag is enabled.
     */
    boolean isEnabled();
}
