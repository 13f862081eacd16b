/*
 * Callback that is handed a new boolean enabled value.
 */
package sg.cymeza.voicechat;

public interface BooleanListener2 {
    void onValueChanged(boolean enabled);
}
