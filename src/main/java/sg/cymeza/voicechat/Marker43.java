/*
 * Interface with no members; implementing it adds no behavior.
 */
package sg.cymeza.voicechat;

public interface Marker43 {
}
