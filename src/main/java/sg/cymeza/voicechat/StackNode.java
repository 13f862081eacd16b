package sg.cymeza.voicechat;

/**
 * The type of ObjectStack2.head; nothing calls a member of it.
 */
public final class StackNode {
}
