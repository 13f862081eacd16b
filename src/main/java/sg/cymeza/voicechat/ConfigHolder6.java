package sg.cymeza.voicechat;

/**
 * Mutable holder whose fields are read and written directly, with no locking.
 */
public final class ConfigHolder6 {
    public int attempts;
    public UserCardViewModel payload;
}
