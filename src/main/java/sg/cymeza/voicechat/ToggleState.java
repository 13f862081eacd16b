/*
 * Exposes two boolean states: whether something is enabled and whether it is visible.
 */
package sg.cymeza.voicechat;

public interface ToggleState {
    boolean isEnabled();
    boolean isVisible();
}
