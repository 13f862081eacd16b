package sg.cymeza.voicechat;

/**
 * The type of PendingState.first and PendingState.second; nothing calls a member of it.
 */
public final class PendingNode {
}
