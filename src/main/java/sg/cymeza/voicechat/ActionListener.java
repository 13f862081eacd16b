/*
 * Callback interface with a single no-argument onAction method.
 */
package sg.cymeza.voicechat;

public interface ActionListener {
    void onAction();
}
