/*
 * Marker interface that declares no members.
 */
package sg.cymeza.voicechat;

public interface EmptyTag {
}
