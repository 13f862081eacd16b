package sg.cymeza.voicechat;

/**
 * No fields or methods beyond the implicit constructor.
 */
public final class EmptyPlaceholder {
}
