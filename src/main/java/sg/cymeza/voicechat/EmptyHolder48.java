package sg.cymeza.voicechat;

/**
 * Empty placeholder class.
 */
public final class EmptyHolder48 {
}
