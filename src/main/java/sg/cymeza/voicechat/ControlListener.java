/*
 * AlbumTabPresenter extension that adds a clear callback and an int event callback.
 */
package sg.cymeza.voicechat;

public interface ControlListener extends AlbumTabPresenter {
    void onClear();

    void onEvent(int event);
}
