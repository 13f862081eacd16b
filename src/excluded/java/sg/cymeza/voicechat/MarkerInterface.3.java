package sg.cymeza.voicechat;

/**
 * Declares no members, so implementing it only adds the type.
 */
public interface MarkerInterface {
}
