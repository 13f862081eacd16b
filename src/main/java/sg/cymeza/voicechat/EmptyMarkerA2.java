/*
 * An interface with no methods, usable only as a type marker.
 */
package sg.cymeza.voicechat;

public interface EmptyMarkerA2 {
}
