package sg.cymeza.voicechat;

/**
 * Marker interface with no members. It adds no behaviour.
 */
public interface VoiceChatMarker {
}
