/*
 * Declares one check that reports whether something is currently active.
 */
package sg.cymeza.voicechat;

public interface IActiveCheck {
    boolean isActive();
}
