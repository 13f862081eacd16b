/*
 * Interface with no members; implementing it adds only the type.
 */
package sg.cymeza.voicechat;

public interface EmptyMarker5 {
}
