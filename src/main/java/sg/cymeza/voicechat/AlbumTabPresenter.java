package sg.cymeza.voicechat;

/**
 * Marker for the view a presenter, mode or component reports to; screens and components are
 * typed by it.
 */
public interface AlbumTabPresenter {
}
