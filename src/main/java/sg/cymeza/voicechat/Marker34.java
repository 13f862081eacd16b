/*
 * Empty marker interface with no members; implementing it adds no behaviour.
 */
package sg.cymeza.voicechat;

public interface Marker34 {
}
