/*
 * Interface with no members; implementing it adds no methods.
 */
package sg.cymeza.voicechat;

public interface EmptyMarker29 {
}
