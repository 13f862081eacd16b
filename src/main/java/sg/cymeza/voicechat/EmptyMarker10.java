/*
 * Declares an empty interface with no methods, usable as a marker type.
 */
package sg.cymeza.voicechat;

public interface EmptyMarker10 {}
