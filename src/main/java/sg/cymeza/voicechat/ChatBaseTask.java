package sg.cymeza.voicechat;

/**
 * Base of ChatPlaceholder, which adds nothing to it; nothing else uses it.
 */
public abstract class ChatBaseTask {
}
