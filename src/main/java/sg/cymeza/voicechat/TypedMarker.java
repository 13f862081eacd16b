/*
 * A generic marker interface with one type parameter and no methods.
 */
package sg.cymeza.voicechat;

public interface TypedMarker<T> {
}
