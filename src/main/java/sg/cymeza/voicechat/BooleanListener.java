/*
 * Callback with one method that receives a single boolean value.
 */
package sg.cymeza.voicechat;

public interface BooleanListener {
    void onToggled(boolean enabled);
}
