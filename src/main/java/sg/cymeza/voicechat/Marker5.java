package sg.cymeza.voicechat;

/**
 * Marker interface.
 */
public interface Marker5 {
}
