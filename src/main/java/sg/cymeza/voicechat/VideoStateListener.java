/*
 * Listener for size and status changes, each reported with a width and a height.
 */
package sg.cymeza.voicechat;

public interface VideoStateListener extends AlbumTabPresenter {
    void onSizeChanged(int width, int height);

    void onStatusChanged(int status, int width, int height);
}
