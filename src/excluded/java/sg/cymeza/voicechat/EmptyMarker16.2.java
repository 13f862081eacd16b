package sg.cymeza.voicechat;

/**
 * Declares no members; it serves only as a marker type.
 */
public interface EmptyMarker16 {
}
