/*
 * Callback that reports a changed position as an int.
 */
package sg.cymeza.voicechat;

public interface ValueChangeListener {
    void onPositionChanged(int position);
}
