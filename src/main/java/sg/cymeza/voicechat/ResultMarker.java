/*
 * Generic marker interface with no methods; it makes no use of T.
 */
package sg.cymeza.voicechat;

public interface ResultMarker<T> {
}
