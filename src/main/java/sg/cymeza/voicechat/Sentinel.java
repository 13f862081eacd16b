/*
 * Marker interface with no methods, usable only as a type tag.
 */
package sg.cymeza.voicechat;

public interface Sentinel {}
