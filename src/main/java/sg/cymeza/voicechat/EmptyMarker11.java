/*
 * Declares an empty interface with no methods or constants.
 */
package sg.cymeza.voicechat;

public interface EmptyMarker11 {
}
