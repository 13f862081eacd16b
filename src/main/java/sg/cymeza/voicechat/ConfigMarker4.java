/*
 * Empty interface with no methods, so implementing it adds only the type.
 */
package sg.cymeza.voicechat;

public interface ConfigMarker4 {}
