package sg.cymeza.voicechat;

/**
 * No fields or methods, so any use can rest only on the type.
 */
public final class EmptyMarker {
}
