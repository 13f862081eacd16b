/*
 * An empty interface with no methods, constants or type parameters.
 */
package sg.cymeza.voicechat;

public interface Marker22 {
}
