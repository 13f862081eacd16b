package sg.cymeza.voicechat;

/** Told which entry was selected. */
public interface TabSelectionListener {
    void onTabSelected(int position);
}
