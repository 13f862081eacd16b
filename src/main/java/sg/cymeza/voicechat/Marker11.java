package sg.cymeza.voicechat;

/**
 * Declares an empty interface with no methods.
 */
public interface Marker11 {
}
