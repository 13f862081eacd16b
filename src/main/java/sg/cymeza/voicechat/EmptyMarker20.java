/*
 * Marker interface that declares no methods, so implementing it only adds the type.
 */
package sg.cymeza.voicechat;

public interface EmptyMarker20 {}
