/*
 * Empty marker interface; implementing it adds no members or behaviour.
 */
package sg.cymeza.voicechat;

public interface OpaqueMarker {
}
