/*
 * Another empty interface with no methods, serving as a type marker.
 */
package sg.cymeza.voicechat;

public interface EmptyMarker3 {
}
