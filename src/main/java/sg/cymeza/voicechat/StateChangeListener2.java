/*
 * Callback receiving an int value when a state changes; the parameter is named before.
 */
package sg.cymeza.voicechat;

public interface StateChangeListener2 {
    void onStateChanged(int before);
}
