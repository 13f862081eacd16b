package sg.cymeza.voicechat;

/**
 * Base of ChatPlaceholderTab, which adds nothing to it; nothing else uses it.
 */
public abstract class BaseTab {
}
