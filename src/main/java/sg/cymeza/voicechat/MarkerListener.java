/*
 * An empty interface: it declares no methods or constants.
 */
package sg.cymeza.voicechat;

public interface MarkerListener {
}
