/*
 * Declares no methods; it can serve only as a type marker.
 */
package sg.cymeza.voicechat;

public interface ReservedMarker3 {
}
