package sg.cymeza.voicechat;

/**
 * Has no fields or methods. Only the type itself exists.
 */
public final class PlaceholderHolder12 {
}
