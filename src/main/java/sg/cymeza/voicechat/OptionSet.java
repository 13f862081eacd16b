package sg.cymeza.voicechat;

/**
 * Holds the type IntValueHolder implements; nothing calls a member of it.
 */
public final class OptionSet {
    public interface Option {
    }
}
