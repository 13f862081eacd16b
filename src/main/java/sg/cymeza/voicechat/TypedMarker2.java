/*
 * Generic interface over T that declares no methods.
 */
package sg.cymeza.voicechat;

public interface TypedMarker2<T> {
}
