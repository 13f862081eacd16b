package sg.cymeza.voicechat;

/**
 * Base of ElementBase, which adds nothing to it; nothing else uses it.
 */
public abstract class BaseList<E> {
}
