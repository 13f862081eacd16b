package sg.cymeza.voicechat;

/**
 * The listener ServiceGroupChatManager hands its create-group request; nothing calls a member of it.
 */
public interface CreateGroupListener {
}
