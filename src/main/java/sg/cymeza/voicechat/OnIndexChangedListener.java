/*
 * Single-method listener that receives the new int index through onIndexChanged.
 */
package sg.cymeza.voicechat;

public interface OnIndexChangedListener {
    void onIndexChanged(int index);
}
