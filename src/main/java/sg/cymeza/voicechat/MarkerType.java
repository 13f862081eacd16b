package sg.cymeza.voicechat;

/**
 * Marker interface without members.
 */
public interface MarkerType {
}
