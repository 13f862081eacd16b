package sg.cymeza.voicechat;

/**
 * Empty marker type; it declares no methods.
 */
public interface TagMarker {}
