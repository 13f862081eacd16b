/*
 * Empty interface with no methods, used only as a type marker.
 */
package sg.cymeza.voicechat;

public interface MarkerInterface5 {
}
