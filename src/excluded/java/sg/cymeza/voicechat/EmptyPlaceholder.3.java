package sg.cymeza.voicechat;

/**
 * Type with no fields or methods.
 */
public final class EmptyPlaceholder {
}
