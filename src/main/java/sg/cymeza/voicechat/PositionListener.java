package sg.cymeza.voicechat;

/** Told the value (a uid or a position) of the list item the user acted on. */
public interface PositionListener {
    void onPosition(int index);
}
