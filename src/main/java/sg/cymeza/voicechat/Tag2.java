/*
 * Marker interface with no members; implementing it only tags a type.
 */
package sg.cymeza.voicechat;

public interface Tag2 {
}
