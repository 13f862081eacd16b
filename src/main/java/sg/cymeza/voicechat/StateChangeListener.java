/*
 * Single-method callback that receives a new boolean state value.
 */
package sg.cymeza.voicechat;

public interface StateChangeListener {

    void onStateChanged(boolean state);
}
