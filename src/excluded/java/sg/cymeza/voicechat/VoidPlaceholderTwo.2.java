package sg.cymeza.voicechat;

/**
 * Empty class with no fields or methods.
 */
public final class VoidPlaceholderTwo {
}
