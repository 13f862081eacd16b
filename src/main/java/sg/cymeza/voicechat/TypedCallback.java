/*
 * Adds no members to TypedMarker; it only gives that type another name.
 */
package sg.cymeza.voicechat;

public interface TypedCallback<T> extends TypedMarker<T> {
}
