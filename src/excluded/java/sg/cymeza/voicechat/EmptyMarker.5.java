package sg.cymeza.voicechat;

/**
 * Declares no members, so instances differ only by identity.
 */
public final class EmptyMarker {}
