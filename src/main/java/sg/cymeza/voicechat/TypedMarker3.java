package sg.cymeza.voicechat;

/**
 * Generic marker interface with no methods; only its type parameter tells uses apart.
 */
public interface TypedMarker3<T> {
}
