package sg.cymeza.voicechat;

/**
 * Declares no members, so implementing it adds only the type.
 */
public interface EmptyMarker22 {
    // Empty marker interface
}
