/*
 * Marker interface with no methods.
 */
package sg.cymeza.voicechat;

public interface Marker36 {
}
