package sg.cymeza.voicechat;

/**
 * Declares no members, so implementing it adds only the type.
 */
public interface MarkerInterface12 {}
