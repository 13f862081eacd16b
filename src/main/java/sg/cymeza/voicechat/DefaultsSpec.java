package sg.cymeza.voicechat;

/**
 * The type of Defaults4.EMPTY; nothing calls a member of it.
 */
public interface DefaultsSpec {
}
