package sg.cymeza.voicechat;

/**
 * Declares no members or behaviour of its own.
 */
public final class EmptyMarker {
}
