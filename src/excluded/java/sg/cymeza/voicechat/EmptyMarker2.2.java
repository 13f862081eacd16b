package sg.cymeza.voicechat;

/**
 * Has no members, so instances carry no state.
 */
public final class EmptyMarker2 {}
