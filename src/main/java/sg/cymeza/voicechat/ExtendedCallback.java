/*
 * Marker interface that adds no members to PlainMarker and only tags the types implementing it.
 */
package sg.cymeza.voicechat;

public interface ExtendedCallback extends PlainMarker {}
