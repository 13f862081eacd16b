/*
 * Generic interface with no methods, usable as a type marker.
 */
package sg.cymeza.voicechat;

public interface Marker32<T>{
}
