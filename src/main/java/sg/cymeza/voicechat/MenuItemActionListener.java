package sg.cymeza.voicechat;

/** Told which row of an option list was tapped: its index and its item. */
public interface MenuItemActionListener extends MenuDialogAdapter.OnItemClickListener {
    void onAction(int index, TextFlag item);

    @Override
    default void onItemClick(int index, TextFlag item) {
        onAction(index, item);
    }
}
