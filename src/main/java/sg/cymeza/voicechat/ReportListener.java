/*
 * Listener with three callbacks: a change of the enabled state, a named event with a value, and a
 * key-value update.
 */
package sg.cymeza.voicechat;

public interface ReportListener {
    void onEnabledChanged(boolean enabled);

    void onEvent(String event, String eventValue);

    void onUpdate(String key, String value);
}
