/*
 * Declares a final class with an empty body and no state.
 */
package sg.cymeza.voicechat;

public final class EmptyMarker30 {}
