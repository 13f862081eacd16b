/*
 * Marker type that can also report whether it was cancelled.
 */
package sg.cymeza.voicechat;

public interface Cancellable<T> extends TypedMarker<T> {
    boolean isCancelled();
}
