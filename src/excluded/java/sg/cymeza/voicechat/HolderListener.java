package sg.cymeza.voicechat;

/**
 * Hides, binds or returns a HomeTabViewHolder.
 */
public interface HolderListener {
    void hide();

    void bind(HomeTabViewHolder holder);

    HomeTabViewHolder getView();
}
