package sg.cymeza.voicechat;

/**
 * The type BaseFlagsHolder implements; nothing calls a member of it.
 */
public interface EntryContract {
}
