/*
 * A single-method contract reporting a boolean enabled state from the implementer.
 */
package sg.cymeza.voicechat;

public interface Flagged {
    boolean isEnabled();
}
