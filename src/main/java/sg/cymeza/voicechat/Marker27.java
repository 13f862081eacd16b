/*
 * Marker interface with no members; it only tags implementing types.
 */
package sg.cymeza.voicechat;

public interface Marker27 {}
