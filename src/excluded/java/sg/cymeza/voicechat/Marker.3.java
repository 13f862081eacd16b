package sg.cymeza.voicechat;

/**
 * Declares no members.
 */
public interface Marker {}
