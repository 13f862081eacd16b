package sg.cymeza.voicechat;

/**
 * Final class with no fields or methods beyond the default constructor.
 */
public final class NoOpHolder3 {
}
