/*
 * Typed marker that can also be closed and asked whether it is ready.
 */
package sg.cymeza.voicechat;

public interface ResettableSource<T> extends TypedMarker<T> {
    void close();

    boolean isReady();
}
