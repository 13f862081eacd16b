/*
 * Declares an empty interface with no methods, constants or supertypes.
 */
package sg.cymeza.voicechat;

public interface CallbackMarker3 {
}
