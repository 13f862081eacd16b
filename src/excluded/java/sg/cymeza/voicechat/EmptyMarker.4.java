package sg.cymeza.voicechat;

/**
 * Declares no fields or methods beyond the implicit constructor.
 */
public final class EmptyMarker {
}
