/*
 * Typed listener that adds load and release hooks on top of TypedMarker.
 */
package sg.cymeza.voicechat;

public interface ResultListener5<T> extends TypedMarker<T> {
    void onLoad();

    void onRelease();
}
