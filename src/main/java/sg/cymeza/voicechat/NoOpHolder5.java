package sg.cymeza.voicechat;

/**
 * Final class that declares nothing: no fields, methods or constructors.
 */
public final class NoOpHolder5 {
}
