package sg.cymeza.voicechat;

/**
 * Marker interface with no members; StubHelper implements it.
 */
public interface Marker65 {
}
