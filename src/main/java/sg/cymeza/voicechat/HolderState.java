package sg.cymeza.voicechat;

/**
 * The type of StateHolder3.instance; nothing calls a member of it.
 */
public final class HolderState {
}
