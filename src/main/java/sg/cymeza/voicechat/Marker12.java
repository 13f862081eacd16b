/*
 * Interface declaring no methods, serving only as a type marker.
 */
package sg.cymeza.voicechat;

public interface Marker12 {
}
