package sg.cymeza.voicechat;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface Placeholder25 {
}
