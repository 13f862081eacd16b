/*
 * Single-method contract for anything that reports whether it is enabled.
 */
package sg.cymeza.voicechat;

public interface FeatureToggle {
    boolean isEnabled();
}
