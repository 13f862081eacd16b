package sg.cymeza.voicechat;

/**
 * Declares an empty final class with no fields, methods or constructors of its own.
 */
public final class Placeholder15 {
}
