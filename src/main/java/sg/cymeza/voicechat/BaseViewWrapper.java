package sg.cymeza.voicechat;

/**
 * Base of EmptyBaseHolder2, which adds nothing to it; nothing else uses it.
 */
public abstract class BaseViewWrapper {
}
