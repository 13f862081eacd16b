/*
 * An empty interface with no methods, usable only as a type marker.
 */
package sg.cymeza.voicechat;

public interface MarkerInterface6 {
}
