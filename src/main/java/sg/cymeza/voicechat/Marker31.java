/*
 * Declares no members; implementing it only marks a type.
 */
package sg.cymeza.voicechat;

public interface Marker31 {
}
